/*
 * Names seven value kinds: string, boolean and five numeric types.
 */
package com.calnevo.sdk.viewer;

public enum ArgType {
    STRING,
    INTEGER,
    FLOAT,
    BOOLEAN,
    BYTE,
    SHORT,
    LONG
}
