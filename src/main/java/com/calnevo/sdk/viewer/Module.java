/*
 * Reads one module record and prints it as a list of variables followed by its functions. After
 * the MODULE marker, the stream holds a byte count and that many field name indexes, then a byte
 * count and that many function name indexes, then the function bodies in name order. Names come
 * from the static string pool, so it must be loaded first.
 */
package com.calnevo.sdk.viewer;

import java.io.DataInputStream;
import java.io.IOException;

public class Module implements Printer {

    String name;
    DataInputStream stream;
    String[] fieldNames;
    Function[] functions;

    public Module(String name, DataInputStream stream) throws IOException {
        this.name = name;
        this.stream = stream;
        load();
    }

    /**
     * Runs from the constructor and throws if the marker byte is not MODULE.
     */
    public final void load() throws IOException {
        if (stream.readByte() != Opcode.MODULE) {
            throw new RuntimeException("Wrong binary format. while loading Module");
        }
        int fieldLen = stream.readByte();
        fieldNames = new String[fieldLen];
        for (int i = 0; i < fieldLen; i++) {
            fieldNames[i] = ConstantPool.aConst[stream.readShort()];
        }
        int funcLen = stream.readByte();
        String[] funcNames = new String[funcLen];
        functions = new Function[funcLen];

        for (int i = 0; i < funcLen; i++) {
            funcNames[i] = ConstantPool.aConst[stream.readShort()];
        }

        // Bodies are read only after all the names, because the names come before the bodies in
        // the stream.
        for (int i = 0; i < funcLen; i++) {
            functions[i] = new Function(funcNames[i], stream);
        }

    }

    @Override
    public void print() {
        System.out.println("module " + name + ":");
        for (String field : fieldNames) {
            System.out.println("var " + field + ";");
        }
        for (Function function : functions) {
            function.print();
        }
    }
}
