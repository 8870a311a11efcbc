/*
 * Checked exception wrapping I/O and linkage failures raised while PluginLoader reads a plugin
 * file.
 */
package com.valvaria.plugin;

public class LoaderException extends Exception{
    public LoaderException(){
        super();
    }
    
    public LoaderException(String msg){
        super(msg);
    }
}
