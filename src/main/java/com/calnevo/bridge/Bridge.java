/*
 * Declares an object that exposes a Controller and runs a parameterless process step.
 */
package com.calnevo.bridge;

public interface Bridge {
    public Controller getController();
    
    public void process();
}
