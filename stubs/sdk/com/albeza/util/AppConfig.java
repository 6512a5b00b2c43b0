/*
 * Stand-in for the AlbeZa host's configuration: the values the host sets.
 */
package com.albeza.util;

import java.util.HashMap;
import java.util.Map;

public class AppConfig {
	private static final AppConfig instance = new AppConfig();

	private final Map<String, String> values = new HashMap<String, String>();

	public static AppConfig getInstance() {
		return instance;
	}

	public synchronized String getConfigValue(String key) {
		return values.get(key);
	}

	public synchronized void setConfigValue(String key, String value) {
		values.put(key, value);
	}
}
