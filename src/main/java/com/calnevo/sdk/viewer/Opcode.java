/*
 * Defines one-byte instruction codes as constants and builds shared OP_ descriptors that pair some
 * of those codes with a display name and an ordered list of operand types. A caller passes a
 * DataInputStream to a descriptor's readValues, which decodes each operand by its type into text
 * stored on that descriptor, and then calls toString to render the instruction. Each OP_
 * descriptor is a single static object, so a new readValues call overwrites the operands from the
 * previous read. Call toString before reading the same opcode again.
 */
package com.calnevo.sdk.viewer;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class Opcode {
	
	/**
	 * Static, mutable and shared by every caller; the constructor does not add new instances to
	 * it.
	 */
	public static ArrayList<Opcode> opcodes = new ArrayList<Opcode>();
	
	/**
	 * Every code defined here lies between 0x00 and 0x70, so widening a code into the int field
	 * below keeps it non-negative and equal to the constant.
	 */
	public final static byte EOF = 0x00;
	public final static byte NULPUSH = 0x01;
	public final static byte FNC_PUSH = 0x02;
	public final static byte REC_PUSH = 0x03;
	public final static byte FLD_PUSH = 0x04;
	public final static byte LOC_PUSH = 0x05;

	public final static byte LFL_PUSH = 0x06;
	public final static byte LRC_PUSH = 0x07;
	public final static byte LFC_PUSH = 0x08;
	
	public final static byte LOC_SET = 0x09;
	public final static byte FLD_SET = 0x0A;
	public final static byte ARAC_SET = 0x0B;
	public final static byte FLDAC_SET = 0x0C;
	public final static byte INV_FNC = 0x0D;
	public final static byte THREAD = 0x20;
	public final static byte INVL_FNC = 0x10;
	public final static byte INV_CHN = 0x11;
	public final static byte NEWARR = 0x12;
	public final static byte NEWLIST = 0x13;
	public final static byte NEWNARR = 0x14;
	public final static byte NEWLBCL = 0x15;
	public final static byte JUMP = 0x16;
	public final static byte IFNE = 0x18;
	public final static byte IFEQ = 0x19;
	public final static byte ITERATOR = 0x1A;
	public final static byte IT_HAS_NEXT = 0x1B;
	public final static byte IT_NEXT = 0x1C;
	public final static byte PRINT = 0x1D;
	public final static byte PRINTLN = 0x1E;
	public final static byte RET = 0x1F;
	public final static byte I_FLD_SET = 0x69;
	public final static byte I_FLD_PUSH = 0x6A;
	public final static byte NEWCLASS = 0x6B;

		public final static byte ADD = 0x21;
		public final static byte SUB = 0x22;
		public final static byte MULT = 0x23; 
		public final static byte DIV = 0x24;
		public final static byte MOD = 0x25;
		public final static byte POW = 0x26;
		public final static byte REM = 0x27;

			public final static byte AT = 0x28;
			public final static byte BAND = 0x29;
			public final static byte BOR = 0x2A;
			public final static byte BXOR = 0x2B;
			public final static byte LSHIFT = 0x2C;
			public final static byte RSHIFT = 0x2D;
			public final static byte URSHIFT = 0x2E;
			public final static byte AND = 0x2F;

	public final static byte OR = 0x30;
	public final static byte EQ = 0x31;
	public final static byte NTEQ = 0x32;
	public final static byte LT = 0x33;
	public final static byte LTEQ = 0x34;
	public final static byte GT = 0x35;
	public final static byte GTEQ = 0x36;
	public final static byte NEG = 0x37;
	public final static byte COMP = 0x38;
	public final static byte NOT = 0x39;
	public final static byte TO_INT = 0x3A;
	public final static byte TO_FLT = 0x3B;
	public final static byte TO_BLN = 0x3C;
	public final static byte TO_LNG = 0x3D;
	public final static byte TO_TXT = 0x3E;
	// OTHERS
	public final static byte ZTRUE = 0x3F;
	public final static byte ZFALSE = 0x40;
	public final static byte CASE = 0x41;
	public final static byte ARRAC = 0x42;
	public final static byte FLDAC = 0x43;
	public final static byte SET = 0x44;
	public final static byte TYPEOF = 0x45;
	public final static byte NAMESPACE = 0x46;
	public final static byte FUNCTION = 0x47;
	public final static byte RECORD = 0x48;
	public final static byte MODULE = 0x49;

	// Load Instructions
	public final static byte ILOAD = 0x4A;
	public final static byte FLOAD = 0x4B;
	public final static byte LLOAD = 0x4C;
	public final static byte ALOAD = 0x4D;
	
	public final static byte NEWMAP = 0x4E;
	
	public final static byte NEW_ARG_ARR = 0x4F;
	public final static byte NEW_ARG_MAP = 0x50;
	public final static byte POP = 0x51;

	// Pre/post increment and decrement
	public final static byte PR_INC_LOC = 0x52;
	public final static byte PR_INC_FLD = 0x53;
	public final static byte PR_INC_FAC = 0x54;
	public final static byte PR_INC_ARAC = 0x55;

	public final static byte PR_DEC_LOC = 0x56;
	public final static byte PR_DEC_FLD = 0x57;
	public final static byte PR_DEC_FAC = 0x58;
	public final static byte PR_DEC_ARAC = 0x59;

	public final static byte PS_INC_LOC = 0x5A;
	public final static byte PS_INC_FLD = 0x5B;
	public final static byte PS_INC_FAC = 0x5C;
	public final static byte PS_INC_ARAC = 0x5D;

	public final static byte PS_DEC_LOC = 0x5E;
	public final static byte PS_DEC_FLD = 0x5F;
	public final static byte PS_DEC_FAC = 0x60;
	public final static byte PS_DEC_ARAC = 0x61;
	
	public final static byte INV_OBJ = 0x62;
	public final static byte METH_ACC = 0x63;
	public final static byte CLASS = 0x64;
	public final static byte PR_INC_IFL = 0x65;
	public final static byte PR_DEC_IFL = 0x66;
	public final static byte PS_INC_IFL = 0x67;
	public final static byte PS_DEC_IFL = 0x68;
	public final static byte THIS = 0x6C;
	public final static byte VRET = 0x6D;
	public final static byte LOAD = 0x6E;
	
	public final static byte I_METH_PUSH = 0x6F;
	public final static byte I_METH_INV = 0x70;

	
    /**
     * Holds the byte constant widened to int, so comparisons against the byte constants match
     * without masking.
     */
    public int code;
    public String name;
    /**
     * Holds one decoded operand as text for each entry of types, filled by readValues. Entries
     * stay null until read, and toString then prints them as null.
     */
    public String args[];
    /**
     * Sets the order in which operand bytes are taken from the stream; its length also fixes the
     * size of args.
     */
    ArgType types[];

    /**
     * For example, OP_LOCSET expects a byte and then a big-endian short, so the stream bytes 05 01
     * 00 decode to args 5 and 256 and print as LOC_SET 5 256 followed by a trailing space.
     */
    public static final Opcode
        OP_FUNCPUSH = new Opcode(FNC_PUSH, "FUNCPUSH", new ArgType[]{ ArgType.BYTE , ArgType.BYTE , ArgType.BYTE }),
        OP_FLDPUSH = new Opcode(FLD_PUSH, "FLDPUSH", new ArgType[]{ ArgType.BYTE , ArgType.BYTE , ArgType.BYTE }),
        OP_LOCPUSH = new Opcode(LOC_PUSH, "LOCPUSH", new ArgType[]{ ArgType.SHORT }),
        OP_LFLPUSH = new Opcode(LFL_PUSH, "LFLPUSH", new ArgType[]{ ArgType.BYTE , ArgType.BYTE }),
        OP_LFCPUSH = new Opcode(LFC_PUSH, "LFCPUSH", new ArgType[]{ ArgType.BYTE , ArgType.BYTE }),
        OP_LOCSET = new Opcode(LOC_SET, "LOC_SET", new ArgType[]{ ArgType.BYTE, ArgType.SHORT }),
        OP_FLDSET = new Opcode(FLD_SET, "FLDSET", new ArgType[]{ ArgType.BYTE , ArgType.BYTE , ArgType.BYTE, ArgType.BYTE }),
        OP_ARACSET = new Opcode(ARAC_SET, "ARACSET", new ArgType[]{ ArgType.BYTE}),
        OP_FLDACSET = new Opcode(FLDAC_SET, "FLDACSET", new ArgType[]{ ArgType.BYTE , ArgType.SHORT}),
        OP_INV_FNC = new Opcode(INV_FNC, "INV_FNC", new ArgType[]{ ArgType.BYTE , ArgType.BYTE , ArgType.BYTE , ArgType.BYTE}),
        OP_INVL_FNC = new Opcode(INVL_FNC, "INVL_FNC", new ArgType[]{ ArgType.BYTE, ArgType.BYTE , ArgType.BYTE}),
        OP_INV_CHN = new Opcode(INV_CHN, "INV_CHN", new ArgType[]{ ArgType.BYTE }),
        OP_NEWNARR = new Opcode(NEWNARR, "NEWNARR", new ArgType[]{ ArgType.BYTE }),
        OP_NEWLBCL = new Opcode(NEWLBCL, "NEWLBCL", new ArgType[]{ ArgType.BYTE, ArgType.BYTE, ArgType.BYTE }),
        OP_JUMP = new Opcode(JUMP, "JUMP", new ArgType[]{ ArgType.INTEGER }),
        OP_CASE = new Opcode(CASE, "CASE", new ArgType[]{ ArgType.INTEGER }),
        OP_FLDAC = new Opcode(FLDAC, "FLDAC", new ArgType[]{ ArgType.SHORT }),
        OP_ILOAD = new Opcode(ILOAD, "ILOAD", new ArgType[]{ ArgType.SHORT }),
        OP_FLOAD = new Opcode(FLOAD, "FLOAD", new ArgType[]{ ArgType.SHORT }),
        OP_LLOAD = new Opcode(LLOAD, "LLOAD", new ArgType[]{ ArgType.SHORT }),
        OP_ALOAD = new Opcode(ALOAD, "ALOAD", new ArgType[]{ ArgType.SHORT }),
        OP_NEW_ARG_ARR = new Opcode(NEW_ARG_ARR, "NEW_ARG_ARR", new ArgType[]{ ArgType.BYTE }),
        OP_NEW_ARG_MAP = new Opcode(NEW_ARG_MAP, "NEW_ARG_MAP", new ArgType[]{ ArgType.BYTE }),
        OP_INV_OBJ = new Opcode(INV_OBJ, "INV_OBJ", new ArgType[]{ ArgType.SHORT, ArgType.BYTE }),
        OP_METH_ACC = new Opcode(METH_ACC, "METH_ACC", new ArgType[]{ ArgType.SHORT }),
        OP_I_FLD_SET = new Opcode(I_FLD_SET, "I_FLD_SET", new ArgType[]{ ArgType.BYTE }),
        OP_I_FLD_PUSH = new Opcode(I_FLD_PUSH, "I_FLD_PUSH", new ArgType[]{ ArgType.BYTE }),
        OP_NEWCLASS = new Opcode(NEWCLASS, "NEWCLASS", new ArgType[]{ ArgType.BYTE, ArgType.BYTE, ArgType.BYTE }),
        OP_I_METH_PUSH = new Opcode(I_METH_PUSH, "I_METH_PUSH", new ArgType[]{ ArgType.BYTE }),
        OP_I_METH_INV = new Opcode(I_METH_INV, "I_METH_INV", new ArgType[]{ ArgType.BYTE, ArgType.BYTE }); 
        
		
    /**
     * Sizes args once from types, so types must not be null, and every later read reuses this one
     * array.
     */
    public Opcode(int code, String name, ArgType types[])
    {
        this.code = code;
        this.name = name;
        this.types=types;
        this.args = new String[types.length];
    }

    /**
     * Reads one operand per type, in order, using DataInputStream's big-endian encodings, and
     * stores each as a string. If an IOException such as EOFException interrupts the loop, earlier
     * slots hold new values and later ones keep whatever the previous read left.
     */
    public void readValues(DataInputStream stream) throws IOException
    {
        for (int i=0;i < types.length;i++){
            ArgType type = types[i];
            switch (type) {

                // Consumes one byte; any nonzero value reads as true.
                case BOOLEAN:{
                    boolean v = stream.readBoolean();
                    this.args[i]= Boolean.toString(v);
                    break;
                }
                
                // Reads a short length, then that many two-byte chars, so a length of 3 consumes 2
                // + 6 = 8 bytes. A length of zero gives an empty string, and a negative length
                // makes the array allocation throw NegativeArraySizeException.
                case STRING:{
                    short len = stream.readShort();
                    char chars[] = new char[len];
                    for (int x=0;x < len;x++)
                        chars[x] = stream.readChar();
                    this.args[i]= new String(chars);
                    break;
                }
                
                // The byte is signed, so 0xFF is stored as -1.
                case BYTE:{
                    byte v = stream.readByte();
                    this.args[i] = Byte.toString(v);
                    break;
                }
                
                // Consumes two bytes as a signed value from -32768 to 32767.
                case SHORT:{
                    short v = stream.readShort();
                    this.args[i] = Short.toString(v);
                    break;
                }
                // Consumes four bytes; the shown JUMP and CASE descriptors take their single
                // operand this way.
                case INTEGER:{
                    int v = stream.readInt();
                    this.args[i] = Integer.toString(v);
                    break;
                }
                
                // Consumes eight bytes as a double and stores its Java text form, such as 1.5.
                case FLOAT:{
                    double v = stream.readDouble();
                    this.args[i] = Double.toString(v);
                    break;
                }
                
                // Consumes eight bytes as a signed long.
                case LONG:{
                    long v = stream.readLong();
                    this.args[i] = Long.toString(v);
                    break;
                }
                // Any other type consumes no bytes and leaves its slot unchanged.
                default :
                    break;
            }
        }
    }
    
    /**
     * Appends the name and then each operand, each followed by a space, so the result always ends
     * with a space.
     */
    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        builder.append(name);
        builder.append(" ");
        for (String arg:args){
            builder.append(arg);
            builder.append(" ");
        }
        return builder.toString();
    }
}
