/*
 * Sends console text to standard output through one shared, eagerly created instance.
 */
package com.calnevo.core.utils;

import com.calnevo.core.common.IConsole;

public class SystemConsole implements IConsole {

    /**
     * Returned by getConsole; the public constructor still allows other instances.
     */
    private static SystemConsole console = new SystemConsole();

    public static SystemConsole getConsole() {
        return console;
    }

    @Override
    public void print(String o) {
        System.out.print(o);
    }

    @Override
    public void println(String o) {
         System.out.println(o);
    }
}
