/*
 * Reads one function record and prints its header followed by its code as signed decimal bytes.
 * The record holds a marker byte, a 16-bit locals count, a 32-bit code length and the raw code
 * bytes. Loading happens in the constructor, so the stream must be positioned at the marker.
 */
package com.calnevo.sdk.viewer;

import java.io.DataInputStream;
import java.io.IOException;

public class Function implements Printer {

    String name;
    DataInputStream stream;
    byte[] bcode;
    private int length;
    private short locals;
    String pref;

    public Function(String name, DataInputStream dis) throws IOException {
        this.name = name;
        this.stream = dis;
        load();
        // Nested functions get a two-tab prefix; the top-level constructor replaces it with an
        // empty string after this runs.
        pref = "\t\t";
    }

    public Function(String name, DataInputStream dis, boolean topLevel) throws IOException {
        this(name, dis);
        pref = "";
    }


    public final void load() throws IOException {
        if (stream.readByte() != Opcode.FUNCTION) {
            throw new RuntimeException("Wrong binary format. while loading Function");
        }
        locals = stream.readShort();
        length = stream.readInt();
        bcode = new byte[length];
        stream.read(bcode);
    }

    @Override
    public void print() {
        System.out.println("function " + name);
        System.out.println("locals: " + locals + ", length: " + length);
        // A line break is printed once count exceeds size, so each row holds nine bytes: after
        // bytes 0 to 8, count is 9, which is greater than 8.
        int count = 0, size = 8;

        for (int i = 0; i < bcode.length; i++) {
            if (count > size) {
                System.out.println();
                count = 0;
            }
            int code = bcode[i];
            int abs = Math.abs(code);
            // Pads each value to four characters plus a space; for example, 7 prints as three
            // spaces then 7, -45 as two spaces then -45, and -128 as one space then -128.
            if (abs < 10) {
                System.out.print("   " + code + " ");
            } else if (abs >= 10 && abs < 100) {
                System.out.print("  " + code + " ");
            } else if (abs >= 100) {
                System.out.print(" " + code + " ");
            }
            count++;
        }

        System.out.println();
    }
}
