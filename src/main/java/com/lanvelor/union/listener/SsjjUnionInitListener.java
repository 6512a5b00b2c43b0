/*
 * Callback that reports whether initialization succeeded or failed, each with a message string.
 */
package com.lanvelor.union.listener;

public interface SsjjUnionInitListener {
	  void onInitSucceed(String message);
	 
	  void onInitFailed(String message);
}
