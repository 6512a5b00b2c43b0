/*
 * Callback pair that signals a UI being opened and later closed.
 */
package com.lanvelor.union.listener;

public interface SsjjUnionFloatButtonListener {
	public void sdkUIOpen();
	public void sdkUIClose();
	
}
