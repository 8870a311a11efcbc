/*
 * Checked exception that Launcher.consume throws when the next token has an unexpected type.
 */
package com.valvaria.launcher.common;

public class LauncherException extends Exception{
    public LauncherException(){
        super();
    }
    
    public LauncherException(String msg){
        super(msg);
    }
}
