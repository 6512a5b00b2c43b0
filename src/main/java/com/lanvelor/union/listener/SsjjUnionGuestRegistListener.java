/*
 * Callback contract that reports success with an integer registration type and an SsjjUser,
 * failure with a message, or cancellation.
 */
package com.lanvelor.union.listener;

import com.lanvelor.union.entry.SsjjUser;

public interface SsjjUnionGuestRegistListener {
	public void onSucceed(int userRegType,SsjjUser account);

	public void onFailed(String message);

	public void onCancel();
}
