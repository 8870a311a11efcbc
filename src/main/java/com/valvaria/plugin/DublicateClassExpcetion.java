/*
 * Checked exception PluginLoader uses to signal a class definition it skips.
 */
package com.valvaria.plugin;

public class DublicateClassExpcetion extends Exception{
    public DublicateClassExpcetion(){
        super();
    }
    
    public DublicateClassExpcetion(String msg){
        super(msg);
    }
}
