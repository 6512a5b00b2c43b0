/*
 * Single-method callback that is invoked with a message string when finishing.
 */
package com.lanvelor.union.listener;

public interface SsjjUnionExitListener {
	 public void finish(String message);
}
