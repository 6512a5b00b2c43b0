/*
 * Single-method callback that is handed an SsjjUser once user information is obtained.
 */
package com.lanvelor.union.listener;

import com.lanvelor.union.entry.SsjjUser;

public interface SsjjUnionUserInfoListener {

	public void onGotUserInfo(SsjjUser userInfo);
}
