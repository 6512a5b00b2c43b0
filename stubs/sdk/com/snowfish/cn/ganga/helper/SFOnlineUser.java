/*
 * Stand-in for the yijie SDK's signed-in user.
 */
package com.snowfish.cn.ganga.helper;

public class SFOnlineUser {
	private final long channelUserId;
	private final String userName;
	private final String token;

	public SFOnlineUser(long channelUserId, String userName, String token) {
		this.channelUserId = channelUserId;
		this.userName = userName;
		this.token = token;
	}

	public long getChannelUserId() {
		return channelUserId;
	}

	public String getUserName() {
		return userName;
	}

	public String getToken() {
		return token;
	}
}
