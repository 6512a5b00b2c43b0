/*
 * Guest-login callback contract: an SsjjUser on success, and a message string on failure and also
 * on cancellation.
 */
package com.lanvelor.union.listener;

import com.lanvelor.union.entry.SsjjUser;

public interface SsjjUnionLoginGuestListener {
	 void onLoginGuestSucceed(SsjjUser result);

	 void onLoginGuestFailed(String message);
	 
	 void onLoginGuestCancel(String message);
}
