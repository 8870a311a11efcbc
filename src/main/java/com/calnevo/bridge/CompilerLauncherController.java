/*
 * Extends Controller with byte-array accessors, a file-list setter, an untyped console setter,
 * path-taking library and write operations, and compile.
 */
package com.calnevo.bridge;

import java.util.ArrayList;

public interface CompilerLauncherController extends Controller{
    public byte[] getBinary();
    public void setBinary(byte[] binary);
    public void setFiles(ArrayList<String> files);
    public void loadLibraries(String path);
    public void compile();
    public void write(String path);
    public void setConsole(Object console);
}
