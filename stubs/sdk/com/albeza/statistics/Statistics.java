/*
 * Stand-in for the AlbeZa host's statistics: it keeps the init, login and logout records in
 * memory instead of reporting them.
 */
package com.albeza.statistics;

import android.app.Activity;

import com.albeza.entity.DeviceInfo;
import com.albeza.entity.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class Statistics {
	private static final Statistics instance = new Statistics();

	private final List<String> records = new ArrayList<String>();

	public static Statistics getInstance() {
		return instance;
	}

	public synchronized void sdkInitSuccess(Activity activity, DeviceInfo deviceInfo) {
		records.add("init " + deviceInfo);
	}

	public synchronized void userLoginSuccess(Activity activity, UserInfo userInfo, DeviceInfo deviceInfo) {
		records.add("login " + uid(userInfo));
	}

	public synchronized void userLogoutSuccess(Activity activity, UserInfo userInfo, DeviceInfo deviceInfo) {
		records.add("logout " + uid(userInfo));
	}

	/** The records in order, e.g. "login 1001". */
	public synchronized List<String> getRecords() {
		return new ArrayList<String>(records);
	}

	private static String uid(UserInfo userInfo) {
		return userInfo == null ? null : userInfo.getUID();
	}
}
