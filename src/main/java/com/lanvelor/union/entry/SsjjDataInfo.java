/*
 * A plain holder pairing a numeric data type with its JSON payload.
 */
package com.lanvelor.union.entry;

import org.json.JSONObject;

public class SsjjDataInfo {
	public int dataType;
	public JSONObject jsonObject;
}
