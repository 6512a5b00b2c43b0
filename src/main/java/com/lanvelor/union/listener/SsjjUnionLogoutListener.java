/*
 * Logout callback contract: the SsjjUser on success, a message on failure, or a bare cancellation.
 */
package com.lanvelor.union.listener;

import com.lanvelor.union.entry.SsjjUser;

public interface SsjjUnionLogoutListener {
	 public void logoutSucceed(SsjjUser user);
	 public void logoutFailed(String message);
	 public void logoutCancel();
}
