/*
 * Stand-in for the UC game SDK's shared state: the context and game parameters given to
 * initSDK, and the timing points and filter list of its stat log.
 */
package cn.uc.gamesdk.core;

import android.content.Context;

import cn.uc.gamesdk.info.GameParamInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GameContext {
	public static Context context = null;
	public static int gameId = 0;
	public static GameParamInfo gameInfo = null;
	public static Map<String, Long> statTimes = new ConcurrentHashMap<String, Long>();
	public static List<String> statFilterList = new ArrayList<String>();
}
