/*
 * Empty interface that the launcher controller interfaces extend as a common type.
 */
package com.calnevo.bridge;

public interface Controller {
    
}
