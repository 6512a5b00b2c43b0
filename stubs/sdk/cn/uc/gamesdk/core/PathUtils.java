/*
 * Stand-in for the UC game SDK's resource pool paths: a downloaded pool lives under the app's
 * files, the bundled one under the assets.
 */
package cn.uc.gamesdk.core;

import java.io.File;

public class PathUtils {
	private static final String REX_DIR = "ucgamesdk/rex";

	public static String getRexProjPath(String rexProj) {
		return GameContext.context.getFilesDir() + File.separator + REX_DIR + File.separator + rexProj;
	}

	public static String getAssetsProjPath() {
		return REX_DIR;
	}
}
