/*
 * Checks that an opcode built with every argument type reads its operands from a stream in
 * declaration order and prints them after its name.
 */
package com.calnevo.sdk.viewer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class OpcodeTest {

    @Test
    public void readValuesReadsOperandsByType() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bytes);
        // Writes must follow ArgType.values() order: a short-length string, int, double, boolean,
        // byte, short, long; 1L << 40 prints as 1099511627776.
        dos.writeShort(2);
        dos.writeChars("hi");
        dos.writeInt(70000);
        dos.writeDouble(1.5);
        dos.writeBoolean(true);
        dos.writeByte(-3);
        dos.writeShort(300);
        dos.writeLong(1L << 40);
        Opcode opcode = new Opcode(0x7F, "ALL", ArgType.values());
        opcode.readValues(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
        assertEquals("ALL hi 70000 1.5 true -3 300 1099511627776 ", opcode.toString());
    }
}
