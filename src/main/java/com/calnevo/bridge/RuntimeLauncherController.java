/*
 * Extends Controller with byte-array and entry-string accessors, path-based library loading, a
 * runBinary operation and an untyped console setter.
 */
package com.calnevo.bridge;

public interface RuntimeLauncherController extends Controller{
    public byte[] getBinary();
    public void setBinary(byte[] binary);
    
    public String getEntry();
    public void setEntry(String path);
    
    public void loadLibraries(String path);
    public void runBinary();
    
    public void setConsole(Object console);
}
