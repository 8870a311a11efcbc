/*
 * Turns raw command-line strings into Argument tokens. A string that is a key in the keyword map
 * becomes the mapped Argument instance, and any other string becomes a new WORD Argument with that
 * text.
 */
package com.valvaria.launcher;

import com.valvaria.launcher.argument.Argument;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommandAnalizer {
    public static List<Argument> analize(String[] args, HashMap<String, Argument> keywords){
        return new CommandAnalizer(args, keywords).analize();
    }
    
    private final String[] args;
    private final HashMap<String, Argument> keywords;
    
    public CommandAnalizer(String[] args, HashMap<String, Argument> keywords){
        this.args = args;
        this.keywords = keywords;
    }
    
    public List<Argument> analize(){
        List<Argument> arguments = new ArrayList<>();
        
        for(String arg: args){
            Argument a = keywords.get(arg);
            if(a != null){
                arguments.add(a);
            }else{
                arguments.add(new Argument(arg));
            }
        }
        
        // The list always ends with the shared END token. For example, with args {"-v", "x"} and
        // only "-v" mapped, the result is [mapped -v, WORD "x", END].
        arguments.add(Argument.END);
        
        return arguments;
    }
}
