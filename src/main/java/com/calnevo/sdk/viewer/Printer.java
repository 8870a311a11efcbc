/*
 * Declares a single no-argument print operation for implementers to supply.
 */
package com.calnevo.sdk.viewer;

public interface Printer {
	public void print();
}
