/*
 * Callback contract that delivers an SsjjUser on success, a message string on failure, or a
 * cancellation.
 */
package com.lanvelor.union.listener;

import com.lanvelor.union.entry.SsjjUser;

public interface SsjjUnionGetVipInfoListener {
	 public void onGetInfoSucceed(SsjjUser user);
	 public void onGetInfoFailed(String vipMessage);
	 public void onGetVipInfoCancel();
}
