/*
 * Stand-in for the AlbeZa host's current user.
 */
package com.albeza;

import com.albeza.entity.UserInfo;

public class User {
	private static final User instance = new User();

	private UserInfo userInfo;

	public static User getInstance() {
		return instance;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}
}
