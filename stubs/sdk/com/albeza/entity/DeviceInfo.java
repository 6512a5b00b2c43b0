/*
 * Stand-in for the AlbeZa host's device record: the model and system version of this device.
 */
package com.albeza.entity;

import android.content.Context;
import android.os.Build;

public class DeviceInfo {
	private static DeviceInfo instance;

	private final String model = Build.MODEL;
	private final String osVersion = Build.VERSION.RELEASE;

	public static synchronized DeviceInfo getInstance(Context context) {
		if (instance == null) {
			instance = new DeviceInfo();
		}
		return instance;
	}

	@Override
	public String toString() {
		return model + " " + osVersion;
	}
}
