/*
 * Reads one namespace record and prints its modules, then its classes. After the NAMESPACE marker
 * come a byte count of module name indexes and a byte count of class name indexes. Then each
 * module body follows, and after them each class body, parsed by Module and Clazz from the same
 * stream. Module and class names are echoed to standard output as they are read.
 */
package com.calnevo.sdk.viewer;

import java.io.DataInputStream;
import java.io.IOException;

public class Namespace implements Printer {


    String name;
    DataInputStream stream;
    Module[] modules;
    Clazz[] classes;


    public Namespace(String name, DataInputStream dis) throws IOException {
        this.name = name;
        stream = dis;
        load();
    }

    /**
     * Runs from the constructor, so the stream must sit at this namespace's marker byte.
     */
    public final void load() throws IOException {
        if (stream.readByte() != Opcode.NAMESPACE) {
            throw new RuntimeException("Wrong binary format. while loading Namespace");
        }
        int moduleLen = stream.readByte();
        String[] moduleNames = new String[moduleLen];
        modules = new Module[moduleLen];
        for (int i = 0; i < moduleLen; i++) {
            moduleNames[i] = ConstantPool.aConst[stream.readShort()];
            System.out.println(moduleNames[i]);
        }
        int classLen = stream.readByte();
        String[] classNames = new String[classLen];
        classes = new Clazz[classLen];
        for (int i = 0; i < classLen; i++) {
            classNames[i] = ConstantPool.aConst[stream.readShort()];
             System.out.println(classNames[i]);
        }

        // Every module is read before any class, and this order must match the stream layout.
        for (int i = 0; i < moduleLen; i++) {
            modules[i] = new Module(moduleNames[i], stream);
        }
        for (int i = 0; i < classLen; i++) {
            classes[i] = new Clazz(classNames[i], stream);
        }
    }

    @Override
    public void print() {
        System.out.println("namespace " + name + ":");
        // Printing uses the same modules-then-classes order as loading.
        for (Module module : modules) {
            module.print();
        }
        for (Clazz clazz : classes){
            clazz.print();
        }
    }
}
