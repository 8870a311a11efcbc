/*
 * A token produced by CommandAnalizer. It is either a typed marker with no text, such as the
 * shared END, or a WORD carrying the raw string.
 */
package com.valvaria.launcher.argument;

public class Argument {
    public final static Argument END = new Argument(ArgumentType.END);
    
    private final ArgumentType type;
    private final String text;
    
    public Argument(ArgumentType type){
        this.type = type;
        this.text = null;
    }
    
    public Argument(String text){
        this.text = text;
        this.type = ArgumentType.WORD;
    }
    
    public ArgumentType getType(){
        return type;
    }
    
    /**
     * Typed markers fall back to the lowercase type name, so END.getText() is "end" while
     * toString() gives "END".
     */
    public String getText(){
        if(text != null)
            return text;
        else
            return type.name().toLowerCase();
    }
    
    @Override
    public String toString(){
        if(text != null)
            return this.text;
        else
            return type.name();
    }
}
