/*
 * Decodes a compiled binary image and prints a readable dump. load fills the static ConstantPool,
 * then reads the top-level initializer function, then each namespace. Each namespace reads its
 * modules, classes and their functions from the same stream in order. print must follow load and
 * writes everything to standard output. Because the pools are static, loading another binary
 * replaces them for every reader.
 */
package com.calnevo.sdk.viewer;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

public class BinaryViewer {

    private final byte[] bcode;
    private Namespace[] namespaces;
    private Function initializeFunction;

    public BinaryViewer(byte[] bcode) {
        this.bcode = bcode;
    }

    public void load() throws IOException {
        ByteArrayInputStream bais = new ByteArrayInputStream(bcode);
        DataInputStream stream = new DataInputStream(bais);
        // Each pool starts with a signed 16-bit count followed by that many big-endian values:
        // ints, then doubles, then longs, then strings.
        int len = stream.readShort();
        ConstantPool.iConst = new int[len];
        for (int i = 0; i < len; i++) {
            ConstantPool.iConst[i] = stream.readInt();
        }
        len = stream.readShort();
        ConstantPool.fConst = new double[len];
        for (int i = 0; i < len; i++) {
            ConstantPool.fConst[i] = stream.readDouble();
        }
        len = stream.readShort();
        ConstantPool.lConst = new long[len];
        for (int i = 0; i < len; i++) {
            ConstantPool.lConst[i] = stream.readLong();
        }
        len = stream.readShort();
        ConstantPool.aConst = new String[len];
        for (int i = 0; i < len; i++) {
            // Each string is stored as a 16-bit length followed by that many 2-byte chars.
            int slen = stream.readShort();
            char[] chrs = new char[slen];
            for (int x = 0; x < slen; x++) {
                chrs[x] = stream.readChar();
            }
            ConstantPool.aConst[i] = new String(chrs);
        }

        // The initializer sits right after the pools and before the namespace count; it is built
        // as top level, so it prints without an indent prefix.
        initializeFunction = new Function("<init>", stream, true);

        // The namespace count is one signed byte, and all name indexes come before the namespace
        // bodies in the stream.
        len = stream.readByte();
        String[] namespaceNames = new String[len];
        namespaces = new Namespace[len];
        for (int i = 0; i < len; i++) {
            namespaceNames[i] = ConstantPool.aConst[stream.readShort()];
        }
        for (int i = 0; i < len; i++) {
            namespaces[i] = new Namespace(namespaceNames[i], stream);
        }
    }

    public void print() {
        initializeFunction.print();
        for (Namespace namespace : namespaces) {
            namespace.print();
        }
    }


}
