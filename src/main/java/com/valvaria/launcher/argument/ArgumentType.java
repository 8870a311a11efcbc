/*
 * Token kinds the launcher parser matches on; END marks the end of the argument list.
 */
package com.valvaria.launcher.argument;

public enum ArgumentType {
    WORD,
    KEYWORD,
    
    END;
}
