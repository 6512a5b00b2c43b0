/*
 * Stand-in for the yijie SDK's payment listener.
 */
package com.snowfish.cn.ganga.helper;

public interface SFOnlinePayResultListener {
	void onFailed(String orderNo);

	void onSuccess(String orderNo);

	void onOderNo(String orderNo);
}
