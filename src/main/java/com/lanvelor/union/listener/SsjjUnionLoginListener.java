/*
 * Login callback contract: an SsjjUser on success, a message on failure, or a bare cancellation.
 */
package com.lanvelor.union.listener;

import com.lanvelor.union.entry.SsjjUser;

public interface SsjjUnionLoginListener {
	public void onSucceed(SsjjUser account);

	public void onFailed(String message);

	public void onCancel();
}
