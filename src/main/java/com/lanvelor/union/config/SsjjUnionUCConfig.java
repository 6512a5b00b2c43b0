package com.lanvelor.union.config;

/**
 * Settings of the UC channel read by SsjjUnionUCAdapter.
 */
public class SsjjUnionUCConfig {
	/** The UC SDK's game parameters. */
	public static int cpId = 20087;
	/**
	 * These are public and non-final, so any code may overwrite them at run time. Readers see
	 * whatever value is current.
	 */
	public static int gameId = 119474;
	public static int serverId = 1333;

	/** The union's id of this game, sent with its logs, orders and update checks. */
	public static String UNION_GAME_ID = "1107";

	public static boolean SUPPORT_CHARGE_HISTORY = true;
	public static boolean SHOW_CHANGE_ACCOUNT = true;

	/** 1 = landscape, anything else portrait. */
	public static int SCREEN_ORIENTATION = 1;

	public static boolean DEBUG_MODE = false;

	/** Where a guest's session is bound to the account that logs in after it. */
	public static String BIND_GUEST_SERVER_URL = "http://api.vendor.example/guest/bind.php";
}
