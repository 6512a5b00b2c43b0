/*
 * Two-outcome callback: an SsjjUser on success or a message string on failure.
 */
package com.lanvelor.union.listener;

import com.lanvelor.union.entry.SsjjUser;

public interface SsjjUnionQuickLoginListener {
	 public void onLoginSucceed(SsjjUser account);
	 public void onLoginFailed(String message);
}
