/*
 * Callback contract that receives either an authorization code string or an integer error value.
 */
package com.lanvelor.union.listener;

public interface SsjjUnionAccountListener {
	 public void onGotAuthorizationCode(String authorizationCode);
	 public void onGotError(int errorMessage);
}
