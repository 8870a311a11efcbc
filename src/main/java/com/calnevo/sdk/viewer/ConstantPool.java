/*
 * Holds the four constant tables of the loaded binary as static arrays shared by every viewer
 * class. BinaryViewer fills them, and the getters index them directly.
 */
package com.calnevo.sdk.viewer;

public class ConstantPool {
    public static int[] iConst;
    public static double[] fConst;
    public static long[] lConst;
    public static String[] aConst;

    public static int getInt(int i) {
        return iConst[i];
    }
    public static double getFloat(int i) {
        return fConst[i];
    }
    public static long getLong(int i) {
        return lConst[i];
    }
    public static String getObject(int i) {
        return aConst[i];
    }
}
