/*
 * Collects device and game details once, then reports game events (app open, pre-login, download
 * activation, role creation, logins, level-ups, online time and orders) as HTTP GET requests made
 * through Utility.openUrl on a shared scheduled thread pool. Most event payloads are JSON signed
 * with an MD5 "flag" over the data, a seconds timestamp and a fixed key. getInstance builds the
 * singleton and, while no server clock timer exists, calls getServerInfo, which reads the server
 * time and online-log settings and starts a one-second timer that advances eventTime, the time
 * stamped on each JSON event. loginServerLog starts two daemon timers that share the "onlineData"
 * preference: one appends a level-and-time entry every five minutes, and the other hands the
 * accumulated string to userOnlineLog, which removes the sent part on success. release cancels the
 * three static timers so later calls can start them again.
 */
package com.lanvelor.union;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class SsjjUnionSdkLog {
	private final String TAG = getClass().getSimpleName();
	/**
	 * Base address; each log method appends its own script name to it.
	 */
	private String SERVER_LOG_URL = "http://logs.vendor.example/"; //日志服务器地址
	/**
	 * Created once under the class lock in getInstance and kept for the life of the process;
	 * release does not clear it.
	 */
	private static SsjjUnionSdkLog mSsjjsyInstance = null;
	private Context mContext;
	private SharedPreferences pref = null;
	private String mDid = "";
	private String appVersion = "";
	private String gameId,platformId;
	/**
	 * Sent as "sdkVersion" in every JSON event and in the order parameters.
	 */
	private String sdk_version = "1.0.0.4";
	private String screen = "";
	private String nm = "";
	private String mno = "";
	/**
	 * Delay in seconds before most requests run; the online timers reuse it in milliseconds, so
	 * the first write is at 5000 ms and the first send at 7000 ms.
	 */
	private int DELAY_RUN_TIME = 5;
	/**
	 * Last value read from the server's init response; eventTime is seeded from it.
	 */
	private long serverTime = 0;
	/**
	 * Minutes between online-data sends; read only when the send timer is created, so the default
	 * 5 applies if getServerInfo has not finished by then.
	 */
	private int sendIntervalForOnlineLog = 5;
	/**
	 * 0 lets the send timer report on any network; any other value limits it to when nm reads
	 * "wifi".
	 */
	private int sendOnlyWifiForOnlineLog = 0;
	/**
	 * Fallback used by getPlatformId when the saved and manifest lookups fail; its "platform_"
	 * prefix is stripped there.
	 */
	private static String PLATFORM_ID = "platform_5";
	private static String PREFER_DATA_LOCAL_SAVED_PLATFORM_ID = "ssjjsylocalplatformid";
	
	/**
	 * Result strings from openUrl: "-1" and "-2" make getServerInfo skip parsing, and only "1"
	 * counts as a successful online send.
	 */
	private final String BACK_VALIDATE_FAIL = "-2";
	private final String BACK_PARAMETER_FAIL = "-1";
	private final String BACK_SUCCESS = "1";
	/**
	 * Message and code wrapped into the SsjjsyException handed to the order listener when the
	 * order upload fails.
	 */
	private final String ERROR_CONNECT_ERROR = "网络链接失败，请重新链接网络";
	private final String ERROR_SERVER_ERROR = "获取数据失败";
	private final int ERROR_CONNECT_CODE = 1000001;
	private final int ERROR_SERVER_CODE = 1000002;
	/**
	 * One preferences file holds the stored roleLevel, the pending "onlineData" string and the
	 * saved platform id.
	 */
	private final String PREFER_KEY = "info_log";
	/**
	 * Every request of every method runs on this pool; it is never shut down, so release does not
	 * stop pending requests.
	 */
	private final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(10);//定义一个10个线程池的定时器
	/**
	 * Static timers: a non-null value means the task runs, which is what the null checks in
	 * getInstance, runServerTime and loginServerLog rely on.
	 */
	private static Timer taskTimerWriteLog = null;
	private static Timer taskTimerSendLog = null;
	private static Timer taskTimerRunServerTime = null;
	/**
	 * Clock stamped into events, 0 until getServerInfo seeds it; volatile because the timer thread
	 * writes it while pool threads read it.
	 */
	private volatile long eventTime;
	// The online log goes out under the latest server login.
	private String onlineUid;
	private String onlineServerId;
	
	/**
	 * Only the first call's context, gameId and platformId are used; later calls return the same
	 * instance and ignore them.
	 */
	public static SsjjUnionSdkLog getInstance(Context context,String gameId,String platformId) {
		synchronized (SsjjUnionSdkLog.class) {
			if (null == mSsjjsyInstance) {
				mSsjjsyInstance = new SsjjUnionSdkLog(context,gameId,platformId);
			}

			// Re-requests server info whenever the clock timer is missing, for instance while the
			// first request is pending, after a failed parse, or after release.
			if (null == taskTimerRunServerTime) {
				mSsjjsyInstance.getServerInfo();
			}
			return mSsjjsyInstance;
		}
	}
	
	/**
	 * Reads display size, app version, network and carrier info and the device id once; every
	 * later log reuses these cached values.
	 */
	private SsjjUnionSdkLog(Context context,String gameId,String platformId) {
		mContext = context;
		this.platformId = platformId;
		this.gameId = gameId;
		pref = mContext.getSharedPreferences(PREFER_KEY, Context.MODE_PRIVATE);
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		wManager.getDefaultDisplay().getMetrics(dm);

		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;

		PackageManager pm = context.getPackageManager();

		try {
			PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
			// If the package lookup fails, appVersion stays "" and events send that.
			setAppVersion(info.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		setNm(Utility.getNM(context));
		setMno(Utility.getMno(context));
		// Stored as width*height in pixels, e.g. 1080*1920.
		setScreen("" + screenWidth + "*" + screenHeight);

		TelephonyManager telephonyManager = (TelephonyManager) context	.getSystemService(Context.TELEPHONY_SERVICE);
		// getDeviceId can return null, in which case a fixed string of zeros is sent as "did".
		String imei = telephonyManager.getDeviceId();
		if (null == imei) {
			imei = "0000000000000";
		}
		setmDid(imei);
	}

	/**
	 * 每秒累加一次服务器时间
	 */
	private synchronized void runServerTime() {
		// getInstance asks again while the first answer is pending; one clock counts for both.
		if (null != taskTimerRunServerTime) {
			return;
		}
		// 设置定时器 
		taskTimerRunServerTime = new Timer(true);		//通过该方法创建的Timer作为守护线程，当应用退出时定时器也会退出
		// First tick after 1000 ms and then every 1000 ms, each adding 1, so sixty ticks after
		// seeding with 500 the value is 560.
		taskTimerRunServerTime.schedule(new TimerTask() {
			@Override
			public void run() {
				eventTime = eventTime + 1;
				DebugUtils.debug(TAG, "runServerTime eventTime: "+eventTime);
			}
		}, 1000, 1000);
	}

	/**
	 * 页面启动时写入log游戏初始化时调用此接口
	 */
	public void activityOpenLog(){
		// The JSON is built inside the delayed task, so eventTime is read five seconds after the
		// call, giving getServerInfo time to seed the clock.
		final String url = SERVER_LOG_URL + "activity_open.php";
		final SsjjsyParameters postParams = new SsjjsyParameters();
		
		scheduler.schedule(new Runnable() {
			@Override
			public void run() {
				JSONObject dataObject = new JSONObject();
				// Seconds timestamp sent as "time" and mixed into the signature.
				String timer = String.valueOf(System.currentTimeMillis() / 1000);

				try {
					dataObject.put("eventId", "0");
					dataObject.put("ip", "0");
					dataObject.put("did", getmDid());
					dataObject.put("appVersion", getAppVersion());
					dataObject.put("sdkVersion", sdk_version);
					dataObject.put("platformId", platformId);
					dataObject.put("gameId", gameId);
					dataObject.put("areaId", "0");
					dataObject.put("serverId", "0");
					dataObject.put("os", "android");
					dataObject.put("osVersion",android.os.Build.VERSION.RELEASE == null ? "" : android.os.Build.VERSION.RELEASE);
					dataObject.put("device", android.os.Build.MODEL == null ? "" : android.os.Build.MODEL);
					dataObject.put("deviceType", "android");
					dataObject.put("screen", getScreen());
					dataObject.put("mno", getMno());
					dataObject.put("nm", getNm());
					dataObject.put("eventTime", String.valueOf(eventTime));
					String data = dataObject.toString();
					DebugUtils.debug(TAG, "activityOpenLog data: "+data);

					postParams.add("time", timer);
					// flag = lower-case MD5 of data followed by timer and the key; the receiver
					// can check it only if "data" and "time" go out exactly as signed.
					String flag = Utility.md5(new StringBuffer(data).append(timer).append("YOUR_LOG_SIGN_KEY").toString()).toLowerCase();
					postParams.add("flag", flag);
					postParams.add("data", data);
				} catch (Exception e) {
				}

				try {
					// The response is ignored; a failed send is only printed and is not retried.
					Utility.openUrl(mContext, url, "GET", postParams, null);
				} catch (SsjjsyException e) {
					e.printStackTrace();
				}
			}
		}, DELAY_RUN_TIME, TimeUnit.SECONDS);
	}
	
	/**
	 * 上报登录前日志
	 */
	public void activityBeforeLoginLog(){
		// Same payload as activityOpenLog, sent to the pre-login script.
		final String url = SERVER_LOG_URL + "activity_before_login.php";
		final SsjjsyParameters postParams = new SsjjsyParameters();
		
		scheduler.schedule(new Runnable() {
			@Override
			public void run() {
				JSONObject dataObject = new JSONObject();
				String timer = String.valueOf(System.currentTimeMillis() / 1000);
				try {
					dataObject.put("eventId", "0");
					dataObject.put("ip", "0");
					dataObject.put("did", getmDid());
					dataObject.put("appVersion", getAppVersion());
					dataObject.put("sdkVersion", sdk_version);
					dataObject.put("platformId", platformId);
					dataObject.put("gameId", gameId);
					dataObject.put("areaId", "0");
					dataObject.put("serverId", "0");
					dataObject.put("os", "android");
					dataObject.put("osVersion",android.os.Build.VERSION.RELEASE == null ? "" : android.os.Build.VERSION.RELEASE);
					dataObject.put("device", android.os.Build.MODEL == null ? "" : android.os.Build.MODEL);
					dataObject.put("deviceType", "android");
					dataObject.put("screen", getScreen());
					dataObject.put("mno", getMno());
					dataObject.put("nm", getNm());
					dataObject.put("eventTime", String.valueOf(eventTime));
					
					String data = dataObject.toString();
					DebugUtils.debug(TAG, "activityBeforeLoginLog data: "+data);

					postParams.add("time", timer);
					String flag = Utility.md5(new StringBuffer(data).append(timer).append("YOUR_LOG_SIGN_KEY").toString()).toLowerCase();
					postParams.add("flag", flag);
					postParams.add("data", data);
				} catch (Exception e) {
				}
				
				try {
					Utility.openUrl(mContext, url, "GET", postParams, null);
				} catch (SsjjsyException e) {
					e.printStackTrace();
				}
			}
		}, DELAY_RUN_TIME, TimeUnit.SECONDS);
	}

	/**
	 * 上报下载激活日志
	 */
	public void downloadActiveLog(){
		// Same payload as activityOpenLog, sent to the download-activation script.
		final String url = SERVER_LOG_URL + "download_activity.php";
		final SsjjsyParameters postParams = new SsjjsyParameters();
		
		scheduler.schedule(new Runnable() {
			@Override
			public void run() {
				JSONObject dataObject = new JSONObject();
				String timer = String.valueOf(System.currentTimeMillis() / 1000);

				try {
					dataObject.put("eventId", "0");
					dataObject.put("ip", "0");
					dataObject.put("did", getmDid());
					dataObject.put("appVersion", getAppVersion());
					dataObject.put("sdkVersion", sdk_version);
					dataObject.put("platformId", platformId);
					dataObject.put("gameId", gameId);
					dataObject.put("areaId", "0");
					dataObject.put("serverId", "0");
					dataObject.put("os", "android");
					dataObject.put("osVersion",android.os.Build.VERSION.RELEASE == null ? "" : android.os.Build.VERSION.RELEASE);
					dataObject.put("device", android.os.Build.MODEL == null ? "" : android.os.Build.MODEL);
					dataObject.put("deviceType", "android");
					dataObject.put("screen", getScreen());
					dataObject.put("mno", getMno());
					dataObject.put("nm", getNm());
					dataObject.put("eventTime", String.valueOf(eventTime));
					String data = dataObject.toString();

					postParams.add("time", timer);
					String flag = Utility.md5(new StringBuffer(data).append(timer).append("YOUR_LOG_SIGN_KEY").toString()).toLowerCase();
					postParams.add("flag", flag);
					postParams.add("data", data);
				} catch (Exception e) {
				}

				try {
					Utility.openUrl(mContext, url, "GET", postParams, null);
				} catch (SsjjsyException e) {
					e.printStackTrace();
				}
			}
		}, DELAY_RUN_TIME, TimeUnit.SECONDS);
	}
	
	/**
	 * 创建角色时上报日志
	 * @param roleName
	 * @param uid
	 * @param serverId
	 */
	public void createRoleLog(final String roleName, final String uid , final String serverId){
		// Unlike activityOpenLog, the payload and signature are built on the caller's thread, so
		// eventTime and "time" are taken at call time, while the request still leaves five seconds
		// later.
		final String url = SERVER_LOG_URL + "user_create_role.php";
		final SsjjsyParameters postParams = new SsjjsyParameters();
		
		JSONObject dataObject = new JSONObject();
		String timer = String.valueOf(System.currentTimeMillis() / 1000);

		try {
			dataObject.put("eventId", "0");
			dataObject.put("ip", "0");
			dataObject.put("did", getmDid());
			dataObject.put("appVersion", getAppVersion());
			dataObject.put("sdkVersion", sdk_version);
			dataObject.put("uid", uid);
			dataObject.put("nickname", "0");
			dataObject.put("platformId", platformId);
			dataObject.put("gameId", gameId);
			dataObject.put("areaId", "0");
			// Carries the caller's serverId, where the device-level events send "0".
			dataObject.put("serverId", serverId);
			System.out.println("创建角色id: "+serverId);
			dataObject.put("os", "android");
			dataObject.put("osVersion",android.os.Build.VERSION.RELEASE == null ? "" : android.os.Build.VERSION.RELEASE);
			dataObject.put("device", android.os.Build.MODEL == null ? "" : android.os.Build.MODEL);
			dataObject.put("deviceType", "android");
			dataObject.put("screen", getScreen());
			dataObject.put("mno", getMno());
			dataObject.put("nm", getNm());
			dataObject.put("eventTime", String.valueOf(eventTime));
			// roleName is the one field this event adds to the common set.
			dataObject.put("roleName", roleName);
			String data = dataObject.toString();
			DebugUtils.debug(TAG, "CreatRoleLog data: "+data);
			postParams.add("time", timer);
			String flag = Utility.md5(new StringBuffer(data).append(timer).append("YOUR_LOG_SIGN_KEY").toString()).toLowerCase();
			postParams.add("flag", flag);
			postParams.add("data", data);
			
		} catch (Exception e) {
		}
		scheduler.schedule(new Runnable() {
			@Override
			public void run() {
				try {
					Utility.openUrl(mContext, url, "GET", postParams, null);
				} catch (SsjjsyException e) {
					e.printStackTrace();
				}
			}
		}, DELAY_RUN_TIME, TimeUnit.SECONDS);
	}

	/**
	 * 上报下载激活(小包)日志
	 */
	public void downloadActiveSmallLog(){
		// Same payload as activityOpenLog, sent to the small-package activation script.
		final String url = SERVER_LOG_URL + "download_activity_small.php";
		final SsjjsyParameters postParams = new SsjjsyParameters();
		
		scheduler.schedule(new Runnable() {
			@Override
			public void run() {
				JSONObject dataObject = new JSONObject();
				String timer = String.valueOf(System.currentTimeMillis() / 1000);

				try {
					dataObject.put("eventId", "0");
					dataObject.put("ip", "0");
					dataObject.put("did", getmDid());
					dataObject.put("appVersion", getAppVersion());
					dataObject.put("sdkVersion", sdk_version);
					dataObject.put("platformId", platformId);
					dataObject.put("gameId", gameId);
					dataObject.put("areaId", "0");
					dataObject.put("serverId", "0");
					dataObject.put("os", "android");
					dataObject.put("osVersion",android.os.Build.VERSION.RELEASE == null ? "" : android.os.Build.VERSION.RELEASE);
					dataObject.put("device", android.os.Build.MODEL == null ? "" : android.os.Build.MODEL);
					dataObject.put("deviceType", "android");
					dataObject.put("screen", getScreen());
					dataObject.put("mno", getMno());
					dataObject.put("nm", getNm());
					dataObject.put("eventTime", String.valueOf(eventTime));
					String data = dataObject.toString();

					postParams.add("time", timer);
					String flag = Utility.md5(new StringBuffer(data).append(timer).append("YOUR_LOG_SIGN_KEY").toString()).toLowerCase();
					postParams.add("flag", flag);
					postParams.add("data", data);
				} catch (Exception e) {
				}

				try {
					Utility.openUrl(mContext, url, "GET", postParams, null);
				} catch (SsjjsyException e) {
					e.printStackTrace();
				}
			}
		}, DELAY_RUN_TIME, TimeUnit.SECONDS);
	}

	/**
	 * 获取服务器时间及在线日志发送配置，并启动服务器时间计时
	 */
	private void getServerInfo() {
		
		// Has no "data" field, so the signature covers only the timestamp and the key.
		final String url = SERVER_LOG_URL + "init_info.php";
		final SsjjsyParameters postParams = new SsjjsyParameters();
		String timer = String.valueOf(System.currentTimeMillis() / 1000);
		try {
			postParams.add("time", timer);
			// flag = lower-case MD5 of timer followed by the key.
			String flag = Utility.md5(new StringBuffer(timer).append("YOUR_LOG_SIGN_KEY").toString()).toLowerCase();
			postParams.add("flag", flag);
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		// Runs without delay so the clock starts before the delayed event logs read eventTime.
		scheduler.schedule(new Runnable() {
			@Override
			public void run() {
				try {
					String result = Utility.openUrl(mContext, url, "GET", postParams, null);
					DebugUtils.debug(TAG, "getServerinfo rlt:" + result);
					// On "-1" or "-2" nothing is parsed and eventTime keeps its current value, 0
					// on a first run, so the fallback below uses the device clock.
					if (BACK_PARAMETER_FAIL.equals(result) || BACK_VALIDATE_FAIL.equals(result)) {
					} else {
						// A missing key or non-JSON reply throws here and lands in the last catch,
						// which starts no clock, so the next getInstance retries.
						JSONObject mObject = new JSONObject(result);
						serverTime = mObject.getLong("serverTime");
						sendIntervalForOnlineLog = mObject.getInt("sendIntervalForOnlineLog");
						sendOnlyWifiForOnlineLog = mObject.getInt("sendOnlyWifiForOnlineLog");
						eventTime = serverTime;
					}
					// A server time of 0 or less is replaced by device seconds, e.g.
					// currentTimeMillis 1500000 becomes 1500.
					if (eventTime > 0){
						runServerTime();
					}
					else {
						eventTime = System.currentTimeMillis() / 1000;
						runServerTime();
					}
						
				} catch (SsjjsyException e) {
					e.printStackTrace();
					eventTime = System.currentTimeMillis() / 1000;
					runServerTime();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, 0, TimeUnit.SECONDS);
	}
	
	/**
	 * 进入游戏时写入log游戏初始化时调用此接口
	 */
	public void loginGameLog(String uid){
		// Reports the account login and resets the stored roleLevel to "0", so online entries
		// written before a server login or level-up carry level 0.
		final String url = SERVER_LOG_URL + "user_login.php";
		final SsjjsyParameters postParams = new SsjjsyParameters();
		
		scheduler.schedule(new Runnable() {
			@Override
			public void run() {
				JSONObject dataObject = new JSONObject();
				String timer = String.valueOf(System.currentTimeMillis() / 1000);
				try {
					dataObject.put("eventId", "0");
					dataObject.put("ip", "0");
					dataObject.put("did", getmDid());
					dataObject.put("appVersion", getAppVersion());
					dataObject.put("sdkVersion", sdk_version);
					dataObject.put("uid", uid);
					dataObject.put("nickname", "0");
					dataObject.put("platformId", platformId);
					dataObject.put("gameId", gameId);
					dataObject.put("areaId", "0");
					dataObject.put("serverId", "0");
					dataObject.put("os", "android");
					dataObject.put("osVersion",android.os.Build.VERSION.RELEASE == null ? "" : android.os.Build.VERSION.RELEASE);
					dataObject.put("device", android.os.Build.MODEL == null ? "" : android.os.Build.MODEL);
					dataObject.put("deviceType", "android");
					dataObject.put("screen", getScreen());
					dataObject.put("mno", getMno());
					dataObject.put("nm", getNm());
					dataObject.put("eventTime", String.valueOf(eventTime));
					dataObject.put("roleLevel", "0");
					// The reset happens when the delayed task runs, five seconds after the call,
					// and can overwrite a level stored in between.
					pref.edit().putString("roleLevel", "0").commit();
					String data = dataObject.toString();

					postParams.add("time", timer);
					String flag = Utility.md5(new StringBuffer(data).append(timer).append("YOUR_LOG_SIGN_KEY").toString()).toLowerCase();
					postParams.add("flag", flag);
					postParams.add("data", data);
					DebugUtils.debug(TAG, "LoginGameLog data: "+data);
					DebugUtils.debug(TAG, "md5:" + flag);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				try {
					Utility.openUrl(mContext, url, "GET", postParams, null);
				} catch (SsjjsyException e) {
					e.printStackTrace();
				}
			}
		}, DELAY_RUN_TIME, TimeUnit.SECONDS);
	}

	/**
	 * 角色升级
	 * @param roleLevel
	 * @param uid
	 * @param serverId
	 */
	public void roleLevelLog(final String roleLevel, final String uid , final String serverId){
		// Built on the caller's thread; the new level is stored right away, so the next
		// five-minute online entry already uses it.
		final String url = SERVER_LOG_URL + "role_level.php";
		final SsjjsyParameters postParams = new SsjjsyParameters();
		JSONObject dataObject = new JSONObject();
		String timer = String.valueOf(System.currentTimeMillis() / 1000);

		try {
			dataObject.put("eventId", "0");
			dataObject.put("ip", "0");
			dataObject.put("did", getmDid());
			dataObject.put("appVersion", getAppVersion());
			dataObject.put("sdkVersion", sdk_version);
			dataObject.put("uid", uid);
			dataObject.put("nickname", "0");
			dataObject.put("platformId", platformId);
			dataObject.put("gameId", gameId);
			dataObject.put("areaId", "0");
			dataObject.put("serverId", serverId);
			dataObject.put("os", "android");
			dataObject.put("osVersion",android.os.Build.VERSION.RELEASE == null ? "" : android.os.Build.VERSION.RELEASE);
			dataObject.put("device", android.os.Build.MODEL == null ? "" : android.os.Build.MODEL);
			dataObject.put("deviceType", "android");
			dataObject.put("screen", getScreen());
			dataObject.put("mno", getMno());
			dataObject.put("nm", getNm());
			dataObject.put("eventTime", String.valueOf(eventTime));
			dataObject.put("roleLevel", roleLevel);
			pref.edit().putString("roleLevel", roleLevel).commit();
			String data = dataObject.toString();
			DebugUtils.debug(TAG, "RoleLevelLog data: "+data);
			postParams.add("time", timer);
			String flag = Utility.md5(new StringBuffer(data).append(timer).append("YOUR_LOG_SIGN_KEY").toString()).toLowerCase();
			postParams.add("flag", flag);
			postParams.add("data", data);
		} catch (Exception e) {
		}
		scheduler.schedule(new Runnable() {
			@Override
			public void run() {
				try {
					Utility.openUrl(mContext, url, "GET", postParams, null);
				} catch (SsjjsyException e) {
					e.printStackTrace();
				}
			}
		}, DELAY_RUN_TIME, TimeUnit.SECONDS);
	}

	/**
	 * 登录区服时调用,并且启动数据流定时任务
	 * @param roleLevel
	 * @param uid
	 * @param nickName
	 * @param serverId
	 */
	public void loginServerLog(final String roleLevel, final String uid , final String nickName , final String serverId){
		// Reports the server login and, on the first call since release, starts the online-time
		// write and send timers.
		final String url = SERVER_LOG_URL + "user_server_login.php";
		final SsjjsyParameters postParams = new SsjjsyParameters();
		
		scheduler.schedule(new Runnable() {
			@Override
			public void run() {
				JSONObject dataObject = new JSONObject();
				String timer = String.valueOf(System.currentTimeMillis() / 1000);

				try {
					dataObject.put("eventId", "0");
					dataObject.put("ip", "0");
					dataObject.put("did", getmDid());
					dataObject.put("appVersion", getAppVersion());
					dataObject.put("sdkVersion", sdk_version);
					dataObject.put("uid", uid);
					dataObject.put("nickname", nickName);
					dataObject.put("platformId", platformId);
					dataObject.put("gameId", gameId);
					dataObject.put("areaId", "0");
					dataObject.put("serverId", serverId);
					dataObject.put("os", "android");
					dataObject.put("osVersion",android.os.Build.VERSION.RELEASE == null ? "" : android.os.Build.VERSION.RELEASE);
					dataObject.put("device", android.os.Build.MODEL == null ? "" : android.os.Build.MODEL);
					dataObject.put("deviceType", "android");
					dataObject.put("screen", getScreen());
					dataObject.put("mno", getMno());
					dataObject.put("nm", getNm());
					dataObject.put("eventTime", String.valueOf(eventTime));
					dataObject.put("roleLevel", roleLevel);
					// Stored when the delayed task runs, five seconds after the call.
					pref.edit().putString("roleLevel", roleLevel).commit();
					String data = dataObject.toString();
					DebugUtils.debug(TAG, "loginServerLog data: "+data);
					postParams.add("time", timer);
					String flag = Utility.md5(new StringBuffer(data).append(timer).append("YOUR_LOG_SIGN_KEY").toString()).toLowerCase();
					postParams.add("flag", flag);
					postParams.add("data", data);
				} catch (Exception e) {
				}
				try {
					Utility.openUrl(mContext, url, "GET", postParams, null);
				} catch (SsjjsyException e) {
					e.printStackTrace();
				}
			}
		}, DELAY_RUN_TIME, TimeUnit.SECONDS);
		
		// Set at once on the caller's thread; each later send-timer run reads whichever login came
		// last.
		onlineUid = uid;
		onlineServerId = serverId;
		//启动写入本地任务定时器
		if (null == taskTimerWriteLog) {
			taskTimerWriteLog = new Timer(true);
			taskTimerWriteLog.schedule(new TimerTask() {
				@Override
				public void run() {
					// roleLevel is "" if no login or level call has stored one yet.
					String roleLevel = pref.getString("roleLevel", "");
					long dateTime = eventTime;
					StringBuffer mBuffer = new StringBuffer();
					// Rounds the clock down to a multiple of 300; e.g. eventTime 1234 gives 1234 -
					// 34 = 1200, so roleLevel "12" yields the entry "12_1200".
					mBuffer.append(roleLevel).append("_").append(dateTime - dateTime%300);
					StringBuffer rlt = new StringBuffer();
					// Locks the same object as the trim in userOnlineLog so an append and a trim
					// of "onlineData" cannot interleave.
					synchronized (pref) {
						rlt.append(pref.getString("onlineData", ""));
						DebugUtils.debug(TAG, "tempOnlineData:"+rlt.equals("")+"  sb："+rlt.length() + " sb:" +rlt.toString() + " date:"+new Date(eventTime - eventTime%300000));
						// Entries are joined with "*", e.g. "12_1200*12_1500".
						if(rlt.length() != 0){
							rlt.append("*");
						}
						rlt.append(mBuffer);
						pref.edit().putString("onlineData", rlt.toString()).commit();
					}
				}
			}, DELAY_RUN_TIME*1000, 5*60*1000);
		}
		
		//启动网络请求任务定时器
		if (null == taskTimerSendLog) {
			// The send timer only reads the data; removal happens in userOnlineLog after the
			// server accepts it.
			taskTimerSendLog = new Timer(true);
			taskTimerSendLog.schedule(new TimerTask() {
				@Override
				public void run() {
					// Snapshot passed on as is; userOnlineLog later uses it as the prefix to
					// remove.
					String tempOnlineData = pref.getString("onlineData", "");
					DebugUtils.debug(TAG, "tempOnlineData 2:"+tempOnlineData);
					// Without a network this period is skipped and entries keep accumulating for
					// the next run.
					if(Utility.checkNet(mContext)){
						if(sendOnlyWifiForOnlineLog == 0){
							userOnlineLog(tempOnlineData,onlineUid,onlineServerId);
						}else{
							// Compares the cached nm value from Utility.getNM, lower-cased, with
							// "wifi".
							if("wifi".equals(getNm().toLowerCase())){
								userOnlineLog(tempOnlineData,onlineUid,onlineServerId);
							}
						}
					}
				}
			}, (DELAY_RUN_TIME*1000 + 2000), sendIntervalForOnlineLog*1000*60);
		}
	}
	
	/**
	 * Sends the given online string, which may be "" if nothing has been written yet, under the
	 * given uid and serverId; built on the caller's thread and sent five seconds later.
	 */
	public void userOnlineLog(final String  onlineData, final String uid , final String serverId){
		final String url = SERVER_LOG_URL + "user_online.php";
		final SsjjsyParameters postParams = new SsjjsyParameters();
		JSONObject dataObject = new JSONObject();
		String timer = String.valueOf(System.currentTimeMillis() / 1000);

		try {
			dataObject.put("eventId", "0");
			dataObject.put("ip", "0");
			dataObject.put("did", getmDid());
			dataObject.put("appVersion", getAppVersion());
			dataObject.put("sdkVersion", sdk_version);
			dataObject.put("uid", uid);
			dataObject.put("nickname", "0");
			dataObject.put("platformId", platformId);
			dataObject.put("gameId", gameId);
			dataObject.put("areaId", "0");
			dataObject.put("serverId", serverId);
			dataObject.put("os", "android");
			dataObject.put("osVersion",android.os.Build.VERSION.RELEASE == null ? "" : android.os.Build.VERSION.RELEASE);
			dataObject.put("device", android.os.Build.MODEL == null ? "" : android.os.Build.MODEL);
			dataObject.put("deviceType", "android");
			dataObject.put("screen", getScreen());
			dataObject.put("mno", getMno());
			dataObject.put("nm", getNm());
			dataObject.put("eventTime", String.valueOf(eventTime));
			dataObject.put("onlineData", onlineData);
			String data = dataObject.toString();
			DebugUtils.debug(TAG, "UserOnlineLog data: "+data);
			postParams.add("time", timer);
			String flag = Utility.md5(new StringBuffer(data).append(timer).append("YOUR_LOG_SIGN_KEY").toString()).toLowerCase();
			postParams.add("flag", flag);
			postParams.add("data", data);
			DebugUtils.debug(TAG, "data:userOnlineLog:" + data);
		} catch (Exception e) {
		}
		scheduler.schedule(new Runnable() {
			@Override
			public void run() {
				try {
					String rlt = Utility.openUrl(mContext, url, "GET", postParams, null);
					DebugUtils.debug(TAG, "rlt##########: " + rlt);
					// Any result other than "1" leaves the data stored, so it is sent again with
					// newer entries appended.
					if(BACK_SUCCESS.equals( rlt )){
						// Only what was sent is removed; an entry written meanwhile stays for the next send.
						synchronized (pref) {
							String rest = pref.getString("onlineData", "");
							// E.g. stored "12_1200*12_1500*12_1800" after sending
							// "12_1200*12_1500": the substring leaves "*12_1800", and the leading
							// "*" is dropped; if the stored text no longer starts with what was
							// sent, nothing is removed.
							rest = rest.startsWith(onlineData) ? rest.substring(onlineData.length()).replaceFirst("^\\*", "") : rest;
							pref.edit().putString("onlineData", rest).commit();
						}
					}
				} catch (SsjjsyException e) {
					e.printStackTrace();
				}
			}
		}, DELAY_RUN_TIME, TimeUnit.SECONDS);
	}
	
	/**
	 * 用户支付时生成订单号并上报订单信息
	 */
	public void getOrderId(final String roleLevel, final String before, final String rmbCount, final String goodsId, final String goodsCount, final String payType, final String uid , final String nickname ,
						   final String areaId , final String serverId ,final SsjjsyDialogListener listener) {
		// Uses the server clock in milliseconds (eventTime * 1000) once it is running, otherwise
		// the device time.
		String timer = Utility.createOrderId(0 < eventTime ? eventTime * 1000 : System.currentTimeMillis());
		// For platform "59" only, four characters are cut from each end of the generated id.
		if(platformId.equals("59")){
			timer = timer.substring(4, timer.length()-4);
		}
		
		final StringBuffer orderId = new StringBuffer();
		// Full id is timer_gameId_platformId_serverId, e.g. timer "X", game "7", platform "5",
		// server "3" gives "X_7_5_3".
		orderId.append(timer).append("_").append(gameId).append("_").append(platformId).append("_").append(serverId);
		Bundle bundle = new Bundle();
		bundle.putString("orderId",orderId.toString());
		DebugUtils.debug(TAG, "gameOrderId: "+orderId.toString());
		// The caller gets the order id at once on its own thread, before and regardless of the
		// upload below.
		listener.onComplete(bundle);
		final String url = "https://api.vendor.example/order/";
		final SsjjsyParameters postParams = new SsjjsyParameters();
		try {
			System.out.println("GAME ID UC" + gameId);
			postParams.add("gameId", gameId);
			postParams.add("serverId", serverId);
			postParams.add("platformId", platformId);
			postParams.add("areaId", areaId);
			postParams.add("uid", uid);
			postParams.add("nickname", nickname);
			postParams.add("did", getmDid());
			postParams.add("appVersion", getAppVersion());
			postParams.add("sdkVersion", sdk_version);
			postParams.add("os", "android");
			postParams.add("osVersion",android.os.Build.VERSION.RELEASE == null ? "" : android.os.Build.VERSION.RELEASE);
			postParams.add("device", android.os.Build.MODEL == null ? "" : android.os.Build.MODEL);
			postParams.add("deviceType", "android");
			postParams.add("screen", getScreen());
			postParams.add("mno", getMno());
			postParams.add("nm", getNm());
			postParams.add("roleLevel", roleLevel);
			postParams.add("before", before);
			postParams.add("rmbCount", rmbCount);
			postParams.add("goodsId", goodsId);
			postParams.add("goodsCount", goodsCount);
			postParams.add("payType", payType);
			// The upload sends only the timer part as orderId, not the full composite id given to
			// the listener.
			postParams.add("orderId", timer);
		} catch (Exception e) {
		}
		
		// A successful result is only logged; a connection failure reaches the listener as the
		// connect-error exception.
		scheduler.schedule(new Runnable() {
			@Override
			public void run() {
				try {
					String result = Utility.openUrl(mContext, url, "GET", postParams, null);
					DebugUtils.debug(TAG, "result: " + result);
				} catch (SsjjsyException e) {
					SsjjsyException mSsjjsyException = new SsjjsyException(ERROR_CONNECT_ERROR,ERROR_CONNECT_CODE);
					listener.onSsjjsyException(mSsjjsyException);
					e.printStackTrace();
				}
			}
		}, 0, TimeUnit.SECONDS);
	}

	/**
	 * Sends the given order id with no signature at once and only logs the reply.
	 */
	public void runOrderId(String mOrderId) {

		final SsjjsyParameters postParams = new SsjjsyParameters();

		try {
			postParams.add("orderId", mOrderId);
		} catch (Exception e) {

		}

		scheduler.schedule(new Runnable() {
			@Override
			public void run() {
				try {
					String result = Utility.openUrl(mContext, "http://api.vendor.example/demo/pay.php", "GET", postParams, null);
					DebugUtils.debug(TAG, "runOrderId:" + result);
				} catch (SsjjsyException e) {
					e.printStackTrace();
				}
			}
		}, 0, TimeUnit.SECONDS);
	}

	/**
	 * 释放资源，主要是为清理定时任务使用。
	 */
	public void release() {
		if (null != taskTimerWriteLog) {
			taskTimerWriteLog.cancel();
			taskTimerWriteLog = null;
		}
		
		if (null != taskTimerSendLog) {
			taskTimerSendLog.cancel();
			taskTimerSendLog = null;
		}
		
		if (null != taskTimerRunServerTime) {
			taskTimerRunServerTime.cancel();
			taskTimerRunServerTime = null;
		}
		
		DebugUtils.debug(TAG, "release now");
	}

	/**
	 * Reassigns pref to a fresh handle on the same preferences file before writing.
	 */
	private void setLocalSavedPlatformId(Context context,String platformId){
		pref = context.getSharedPreferences(PREFER_KEY, Context.MODE_PRIVATE);
		pref.edit().putString(PREFER_DATA_LOCAL_SAVED_PLATFORM_ID, platformId).commit();
		DebugUtils.debug(TAG, "setLocalSavedPlatformId: "+platformId);
	}
	
	private String getLocalSavedPlatformId(Context context){
		pref = context.getSharedPreferences(PREFER_KEY, Context.MODE_PRIVATE);
		return pref.getString(PREFER_DATA_LOCAL_SAVED_PLATFORM_ID, "");
	}
	
	private String getAppVersion() {
		return appVersion;
	}

	private String getNm() {
		return nm;
	}
	
	private String getMno() {
		return mno;
	}
	
	private String getScreen() {
		return screen;
	}
	
	private String getmDid() {
		return mDid;
	}
	
	private void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	private void setNm(String nm) {
		this.nm = nm;
	}
	
	private void setMno(String mno) {
		this.mno = mno;
	}
	
	private void setScreen(String screen) {
		this.screen = screen;
	}
	
	private void setmDid(String mDid) {
		this.mDid = mDid;
	}

	/**
	 * Lookup order: saved preference, then manifest meta-data "com.ssjjsy.platformId" (saved for
	 * next time), and PLATFORM_ID if any step throws; "platform_" is then removed, e.g.
	 * "platform_5" becomes "5".
	 */
	private String getPlatformId(Context context) {
		String platformId = PLATFORM_ID;

		try {
			platformId = getLocalSavedPlatformId(context);

			// An empty value or the literal text "null" counts as nothing saved and triggers the
			// manifest read.
			if(platformId.length()==0 || platformId.equals("null")){
				// 读取不到旧的platformId进行更新
				ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
				platformId = appInfo.metaData.getString("com.ssjjsy.platformId");
				
				try {
					setLocalSavedPlatformId(context, platformId);
					DebugUtils.debug(TAG, "get platformId in manifest: "+platformId);
				} catch (Exception e) {
				}
			}else{
				try {
					DebugUtils.debug(TAG, "get platformId in local: "+platformId);
				} catch (Exception e) {
				}
			}
		} catch (Exception e) {
			platformId = PLATFORM_ID;
		}

		return platformId.replace("platform_", "");
	}
	
}
