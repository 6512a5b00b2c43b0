/*
 * Stand-in for the UC game SDK's preferences: the name of the downloaded resource pool in use,
 * "" when the bundled one is used.
 */
package cn.uc.gamesdk.prefs;

import android.content.Context;

import cn.uc.gamesdk.core.GameContext;

public class SdkPreference {
	public static String getRexProj() {
		if (GameContext.context == null) {
			return "";
		}
		return GameContext.context.getSharedPreferences("ucgamesdk", Context.MODE_PRIVATE)
				.getString("rexProj", "");
	}
}
