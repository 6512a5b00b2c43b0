/*
 * Callback contract with three outcomes: succeeded, failed with a message string, or cancelled.
 */
package com.lanvelor.union.listener;

public interface SsjjUnionEnterVipUIListener {
	 public void onEnterUISucceed();
	 public void onEnterUIFailed(String vipMessage);
	 public void onEnterUICancel();
}
