/*
 * Base for command-line parsers that walk the token list with a forward-only cursor. A subclass
 * calls init to tokenize args, then uses look to peek, match to advance on success, and consume to
 * advance or throw. Reads past the end yield Argument.END instead of indexing out of range.
 */
package com.valvaria.launcher;

import com.valvaria.launcher.argument.Argument;
import com.valvaria.launcher.argument.ArgumentType;
import com.valvaria.launcher.common.LauncherException;

import java.util.HashMap;
import java.util.List;

abstract public class Launcher {
    public abstract void start() throws LauncherException;
    
    private List<Argument> arguments;
    private int size;
    private int pos;
    
    public Launcher(){
        pos = 0;
    }
    
    /**
     * Until this runs, size is 0, so every read returns Argument.END without touching the null
     * list.
     */
    protected void init(String[] args, HashMap<String, Argument> keywords){
        arguments = CommandAnalizer.analize(args, keywords);
        size = arguments.size();
    }
    
    /**
     * Throws without moving the cursor, so a caller that catches the exception sees the same token
     * again.
     */
    protected Argument consume(ArgumentType type) throws LauncherException{
        Argument current = get(0);
        if(type != current.getType()){
            throw new LauncherException("Found " + current.getType() + ", but wait " + type.name());
        }
        
        pos++;
        return current;
    }
    
    /**
     * Works like consume but reports a mismatch as false instead of throwing. Only the type is
     * compared, so any WORD satisfies a WORD request.
     */
    protected boolean match(ArgumentType type){
        Argument current = get(0);
        if(type != current.getType()){
            return false;
        }
        
        pos++;
        return true;
    }
    
    protected boolean look(ArgumentType type){
        Argument current = current();
        return type == current.getType();
    }
    
    protected Argument current(){
        return get(0);
    }
    
    /**
     * The offset is relative to the cursor. With the cursor at 2 and size 3 (two words plus END),
     * get(0) returns END from the list, and get(1) returns Argument.END from the bound check.
     */
    protected Argument get(int pos){
        pos += this.pos;
        if(pos >= size){
            return Argument.END;
        }
        
        return arguments.get(pos);
    }
    
    /**
     * Uses equals, which Argument does not override, so only the very same instance matches, such
     * as a keyword object taken from the map.
     */
    protected boolean match(Argument argument){
        Argument current = get(0);
        if(argument.equals(current)){
            pos++;
            return true;
        }
        
        return false;
    }
}
