/*
 * Callback that receives a response string, or notice that the request was cancelled.
 */
package com.lanvelor.union.listener;

public interface SsjjUnionHttpListener {
	 public void onResponse(String response);
	 public void onCancelled();
}
