/*
 * Callback that reports a boolean VIP status, or an integer code plus a description on failure.
 */
package com.lanvelor.union.listener;

public interface SsjjUnionVipListener {
	public void isUCVipSucceed(boolean isVip);
	public void isUCVipFailed(int errorCode, String errorDesc);
}
