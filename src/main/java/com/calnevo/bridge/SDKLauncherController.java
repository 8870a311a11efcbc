/*
 * Extends Controller with three path-taking operations; two also take a name, and one also takes a
 * version.
 */
package com.calnevo.bridge;

public interface SDKLauncherController extends Controller{
    public void project(String path, String name);
    public void view(String path);
    public void lib(String path, String name, String version);
}
