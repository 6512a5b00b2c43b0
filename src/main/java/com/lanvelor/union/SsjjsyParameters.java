package com.lanvelor.union;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Request parameters, kept in the order they were added.
 */
public class SsjjsyParameters {
	/**
	 * keys and values are parallel lists, and index i of each forms one pair. Duplicate keys are
	 * kept, and all of them are sent.
	 */
	private final ArrayList<String> keys = new ArrayList<String>();
	private final ArrayList<String> values = new ArrayList<String>();

	public void add(String key, String value) {
		keys.add(key);
		values.add(value);
	}

	/**
	 * key=value pairs joined by '&', each part URL-encoded as UTF-8; a null value is sent empty.
	 */
	public String encodeUrl() throws UnsupportedEncodingException {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < keys.size(); i++) {
			// No leading or trailing '&', and no pairs give "". For example, ("a", "x y") and
			// ("b", null) encode as "a=x+y&b=".
			if (i > 0) {
				builder.append('&');
			}
			String value = values.get(i);
			builder.append(URLEncoder.encode(keys.get(i), "UTF-8")).append('=')
					.append(value == null ? "" : URLEncoder.encode(value, "UTF-8"));
		}
		return builder.toString();
	}
}
