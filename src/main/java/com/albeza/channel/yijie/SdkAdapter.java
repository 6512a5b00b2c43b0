/*
 * Connects the SFOnline SDK's init, login, logout and exit callbacks to AlbeZa's notifiers,
 * calling each notifier only when one is set, and reports init, login and logout events to
 * Statistics. init registers the login listener and then calls onCreate with an init listener. The
 * current user lives in the User singleton: login success fills it and compares the new user with
 * the previous one, and logout clears it. The config values switch_use_logout and call_sdk_exit
 * choose how an account switch and a confirmed exit are handled.
 */
package com.albeza.channel.yijie;

import android.app.Activity;
import android.util.Log;

import com.albeza.AlbeZa;
import com.albeza.User;
import com.albeza.channel.IChannelSdkAdapter;
import com.albeza.entity.DeviceInfo;
import com.albeza.entity.UserInfo;
import com.albeza.statistics.Statistics;
import com.albeza.util.AppConfig;
import com.snowfish.cn.ganga.helper.SFOnlineExitListener;
import com.snowfish.cn.ganga.helper.SFOnlineHelper;
import com.snowfish.cn.ganga.helper.SFOnlineInitListener;
import com.snowfish.cn.ganga.helper.SFOnlineLoginListener;
import com.snowfish.cn.ganga.helper.SFOnlineUser;

/**
 * @classname SdkAdapter
 * @description 易接sdk实现
 * 
 */
public class SdkAdapter implements IChannelSdkAdapter {
	private String TAG = "sfwarning-";

	@Override
	public void init(final Activity activity) {
		SFOnlineHelper.setLoginListener(activity,
				new SFOnlineLoginListener() {

					@Override
					public void onLoginFailed(String failedCode,
							Object paramObject) {
						if (AlbeZa.getInstance().getLoginNotifier() != null) {
							// failedCode fills both arguments of the login notifier's onFailed.
							AlbeZa.getInstance().getLoginNotifier()
									.onFailed(failedCode, failedCode);
						}
					}

					@Override
					public void onLoginSuccess(
							final SFOnlineUser userInfo, Object paramObject) {
						UserInfo preUserInfo, newUserInfo;
						newUserInfo = toUserInfo(userInfo);
						// The previous user is read before being overwritten so the UIDs can be
						// compared. A login with the same UID only replaces the stored user and
						// fires no notifier or statistics call.
						preUserInfo = User.getInstance().getUserInfo();
						User.getInstance().setUserInfo(newUserInfo);
						if (preUserInfo != null) {
							if (!preUserInfo.getUID().equals(newUserInfo.getUID())) {
								Log.w(TAG, "switch onSuccess");
								Statistics.getInstance().userLoginSuccess(activity, newUserInfo, DeviceInfo.getInstance(activity));
								// Only the exact string true reports an account switch as a logout
								// followed by a login; any other or missing value uses the
								// switch-account notifier instead.
								if ("true".equals(AppConfig.getInstance().getConfigValue("switch_use_logout"))) {
									Log.w(TAG, "switch use logout");
									if (AlbeZa.getInstance().getLogoutNotifier() != null) {
										AlbeZa.getInstance().getLogoutNotifier().onSuccess();
									}

									if (AlbeZa.getInstance().getLoginNotifier() != null) {
										AlbeZa.getInstance().getLoginNotifier().onSuccess(newUserInfo);
									}
								} else {
									if (AlbeZa.getInstance().getSwitchAccountNotifier() != null) {
										AlbeZa.getInstance().getSwitchAccountNotifier().onSuccess(newUserInfo);
									}
								}
							}
						} else {
							Statistics.getInstance().userLoginSuccess(activity,newUserInfo, DeviceInfo.getInstance(activity));
							if (AlbeZa.getInstance().getLoginNotifier() != null) {
								AlbeZa.getInstance().getLoginNotifier().onSuccess(newUserInfo);
							}
						}
					}

					@Override
					public void onLogout(Object paramObject) {
						// The user is handed to statistics before it is cleared below, because
						// after the clear User holds null.
						Statistics.getInstance().userLogoutSuccess(activity, User.getInstance()
								.getUserInfo(), DeviceInfo.getInstance(activity));
						User.getInstance().setUserInfo(null);
						if (AlbeZa.getInstance().getLogoutNotifier() != null) {
							AlbeZa.getInstance().getLogoutNotifier()
									.onSuccess();
						}
					}

				});
		SFOnlineHelper.onCreate(activity, new SFOnlineInitListener() {
			@Override
			public void onResponse(String code, String message){
				// Codes are matched ignoring case; any code other than success or fail produces no
				// callback.
				if(code.equalsIgnoreCase("success")){ 

					Statistics.getInstance().sdkInitSuccess(activity, DeviceInfo.getInstance(activity));
					if (AlbeZa.getInstance().getInitNotifier() != null) {
						AlbeZa.getInstance().getInitNotifier().onSuccess();
					}
				}else if(code.equalsIgnoreCase("fail")){  
					Log.e(TAG, "sdk init fail: msg = " + message);
					if (AlbeZa.getInstance().getInitNotifier() != null) {
						AlbeZa.getInstance().getInitNotifier().onFailed(message, "sdk init failed") ;}
				}
			}
		});

	}



	@Override
	public void exit(Activity activity) {
		SFOnlineHelper.exit(activity, new SFOnlineExitListener() {

			@Override
			public void onNoExiterProvide() {
				if (AlbeZa.getInstance().getExitNotifier() != null) {
					AlbeZa.getInstance().getExitNotifier().onNoExiterProvide();
				}
			}

			@Override
			public void onSDKExit(boolean exit) {
				// A false value does nothing. When true, the exit notifier handles the exit only
				// if call_sdk_exit is the string true; otherwise the process is killed at once
				// without any notifier call.
				if(exit) {
					if ("true".equals(AppConfig.getInstance().getConfigValue("call_sdk_exit"))) {
						if (AlbeZa.getInstance().getExitNotifier() != null) {
							AlbeZa.getInstance().getExitNotifier().onSDKExit();
						}
					} else {
						android.os.Process.killProcess(android.os.Process.myPid());
					}
				}
			}
			
		});
	}

	@Override
	public String getChannelSdkVersion() {
		return "2.7";
	}

	@Override
	public String getAlbeZaVersion() {
		return "2.0.3";
	}
	//将易接用户转换为UserInfo（uid、token、用户名、puid）。
	private UserInfo toUserInfo(SFOnlineUser user) {
		Log.d("data-debug", "user 123456" + user.getChannelUserId() + "654321" + user.getUserName());
		final UserInfo userInfo = new UserInfo();
		// The UID holds the channel user id as a string, which the login callback compares to
		// detect an account switch; the platform uid gets the raw value.
		userInfo.setUID(String.valueOf(user.getChannelUserId()));
		userInfo.setToken(user.getToken());
		userInfo.setUserName(user.getUserName());
		userInfo.setPlatformUid(user.getChannelUserId());
		return userInfo;
	}

	@Override
	public boolean isShowExitDialog() {
		return false;
	}



	public static SdkAdapter getInstance() {
		return AdapterHolder.instance;
	}

	private static class AdapterHolder {
		private static SdkAdapter instance = new SdkAdapter();
	}
}
