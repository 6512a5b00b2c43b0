/*
 * Stand-in for the AlbeZa host's user record.
 */
package com.albeza.entity;

public class UserInfo {
	private String uid;
	private String token;
	private String userName;
	private long platformUid;

	public String getUID() {
		return uid;
	}

	public void setUID(String uid) {
		this.uid = uid;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setPlatformUid(long platformUid) {
		this.platformUid = platformUid;
	}
}
