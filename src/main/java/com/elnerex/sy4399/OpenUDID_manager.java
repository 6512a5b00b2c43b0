package com.elnerex.sy4399;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Keeps the device's open UDID in the preferences that OpenUDID_service answers other apps from.
 */
public class OpenUDID_manager {
	private static final String PREFS_NAME = "openudid_prefs";
	private static final String PREF_KEY = "openudid";

	/**
	 * sOpenUDID stays null and sInitialized stays false until the first sync.
	 */
	private static String sOpenUDID = null;
	private static boolean sInitialized = false;

	/**
	 * Takes the kept id, or makes a new random one and keeps it.
	 */
	public static void sync(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		String id = preferences.getString(PREF_KEY, null);
		// Only a missing id is replaced. A kept one is reused, so the id stays the same across
		// syncs.
		if (id == null) {
			// Gives 32 lowercase hex digits: the UUID text with its four hyphens removed.
			id = UUID.randomUUID().toString().replace("-", "");
			// commit() writes before returning, so the id is stored before the fields below are
			// set.
			preferences.edit().putString(PREF_KEY, id).commit();
		}
		sOpenUDID = id;
		sInitialized = true;
	}

	public static boolean isInitialized() {
		return sInitialized;
	}

	public static String getOpenUDID() {
		return sOpenUDID;
	}
}
