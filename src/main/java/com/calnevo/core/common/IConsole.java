/*
 * Abstracts text output so callers can print without naming a concrete stream.
 */
package com.calnevo.core.common;

public interface IConsole {
    void print(String o);
    void println(String o);
}
