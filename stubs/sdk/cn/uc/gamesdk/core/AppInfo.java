/*
 * Stand-in for the UC game SDK's application info: extra text attached to log records.
 */
package cn.uc.gamesdk.core;

public class AppInfo {
	public static String extra = "";
}
