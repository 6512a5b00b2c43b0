/*
 * Facade for the game. initSDK reads the "extend_sdk_name" manifest meta-data, builds the adapter
 * class name from it, loads that class by reflection and stores the adapter in a static field.
 * Almost every other method simply forwards to that adapter, so initSDK must have built it before
 * getInstance or any forwarding call; otherwise they hit a null adapter. loginServerLog fills in
 * fixed values, and logStep does nothing. getInstance rebinds the adapter's shared activity on
 * every call, and resume hands that stored activity back to the adapter.
 */
package com.lanvelor.union;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import com.lanvelor.union.entry.SsjjCardInfo;
import com.lanvelor.union.entry.SsjjDataInfo;
import com.lanvelor.union.entry.SsjjTradeInfo;
import com.lanvelor.union.listener.SsjjUnionEnterVipUIListener;
import com.lanvelor.union.listener.SsjjUnionExitListener;
import com.lanvelor.union.listener.SsjjUnionGetFriendListListener;
import com.lanvelor.union.listener.SsjjUnionGetVipInfoListener;
import com.lanvelor.union.listener.SsjjUnionGuestRegistListener;
import com.lanvelor.union.listener.SsjjUnionInitListener;
import com.lanvelor.union.listener.SsjjUnionLoginGuestListener;
import com.lanvelor.union.listener.SsjjUnionLoginListener;
import com.lanvelor.union.listener.SsjjUnionLogoutListener;
import com.lanvelor.union.listener.SsjjUnionPayListener;
import com.lanvelor.union.listener.SsjjUnionUserInfoListener;
import com.lanvelor.union.listener.SsjjUnionVipListener;
import com.lanvelor.union.listener.SsjjUpdateListener;

/**
 * 说明：SDK对外的接口
 * 
 */
public class SsjjUnionSDK {

	/**
	 * Replaced by a new instance on each initSDK call that gets past the name check; null before
	 * the first such call.
	 */
	private static SsjjUnionSDK mUnionSdk = null;

	/**
	 * Static, so shared by every instance and read by each forwarding method. It is assigned as
	 * soon as the adapter is constructed, even if the adapter's own initSDK then fails.
	 */
	private static SsjjUnionSDKAdapter sdkAdapter = null;

	/**
	 * 获取对象
	 * 
	 * @return SsjjUnionSDK
	 */
	public static SsjjUnionSDK getInstance(Activity activity) {
		// Stores the activity statically in the adapter, so the most recent caller's activity is
		// the one resume() later passes on.
		sdkAdapter.setActivity(activity);
		return mUnionSdk;
	}

	/**
	 * 接入SDK
	 * 
	 */
	public static void initSDK(Activity activity, SsjjUnionInitListener listener) {
		ApplicationInfo appInfo = null;
		try {
			appInfo = activity.getPackageManager().getApplicationInfo(
					activity.getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			System.out.println("获取meta_data异常：" + e.getMessage());
			// Ends the process when the app's own package info can't be read, so appInfo is
			// non-null after this block.
			System.exit(1);
		}

		// A missing meta-data bundle and a missing key both give null.
		String tempSdkName = appInfo.metaData == null ? null : appInfo.metaData.getString("extend_sdk_name");

		// An empty or absent name throws IllegalArgumentException before any instance is created,
		// leaving mUnionSdk as it was.
		if (("".equals(tempSdkName)) || (tempSdkName == null)) {
			throw new IllegalArgumentException(
					"必须制定接入的SDK的名称 ,需要在manifest。xml中添加  <meta-data android:name=extend_sdk_name android:value='' />");
		}

		// For the value "UC" this gives com.lanvelor.union.adapter.SsjjUnionUCAdapter.
		String className = new StringBuffer(
				"com.lanvelor.union.adapter.SsjjUnion").append(tempSdkName)
				.append("Adapter").toString();

		mUnionSdk = new SsjjUnionSDK();

		// The instance is published before the adapter loads, so getInstance returns it even when
		// loading fails.
		mUnionSdk.initWith(activity, className, listener);
	}

	/**
	 * The adapter needs a public no-argument constructor; a failure is printed and reported to the
	 * init listener, leaving sdkAdapter as it was before.
	 */
	private void initWith(Activity activity, String className,
			SsjjUnionInitListener listener) {
		try {
			// A missing class, a missing public constructor, or a class that is not an
			// SsjjUnionSDKAdapter (ClassCastException) all land in the catch below.
			Class sdkAdapterClass = Class.forName(className);

			sdkAdapter = (SsjjUnionSDKAdapter) sdkAdapterClass.getConstructor()
					.newInstance();

			// The activity is set before the adapter's own initSDK, so the adapter can read
			// getActivity() during its init.
			sdkAdapter.setActivity(activity);

			sdkAdapter.initSDK(activity, listener);
		} catch (Exception e) {
			e.printStackTrace();
			listener.onInitFailed(e.toString());
		}
	}

	/**
	 * 进行登录
	 * 
	 */
	public void loginSDK(SsjjUnionLoginListener loginListener) {
		sdkAdapter.loginSDK(loginListener);
	}

	/**
	 * 进入游戏记录日志
	 */
	public void enterGameLog(String gameVersion) {
		sdkAdapter.enterGameLog(gameVersion);
	}

	/**
	 * 
	 * 接入第三方的内购渠道
	 * 
	 */
	public void massCharge(SsjjTradeInfo tradeinfo,
			SsjjUnionPayListener payListener) {
		sdkAdapter.massCharge(tradeinfo, payListener);
	}

	/**
	 * 接入第三方的卡密渠道
	 * 
	 */
	public void cardCharge(SsjjCardInfo cardInfo,
			SsjjUnionPayListener payListener) {
		sdkAdapter.cardCharge(cardInfo, payListener);
	}

	/**
	 * 提交数据
	 * 
	 */
	public void submitExtendData(SsjjDataInfo userExtraData) {
		sdkAdapter.submitExtendData(userExtraData);
	}

	/**
	 * 退出sdk
	 * 
	 */
	public void exitSDK(SsjjUnionExitListener exitListener) {
		sdkAdapter.exitSDK(exitListener);
	}

	/**
	 * 登录切换账号的通知
	 */
	public void setLoginNotifyListener(SsjjUnionLoginListener loginListener) {
		sdkAdapter.setLoginNotifyListener(loginListener);
	}

	/**
	 * 注销的通知
	 */
	public void setLogoutNotifyListener(SsjjUnionLogoutListener logoutListener) {
		sdkAdapter.setLogoutNotifyListener(logoutListener);
	}

	/**
	 * 获取用户登陆状态
	 * 
	 */
	public int getLoginStatus() {
		return sdkAdapter.getLoginStatus();
	}

	/**
	 * 获取用户信息
	 * 
	 */
	public void getLoginUser(SsjjUnionUserInfoListener userinfoListener) {
		sdkAdapter.getLoginUser(userinfoListener);
	}

	/**
	 * 获取游币信息
	 * 
	 */
	public int getUserBalance(int type) {
		return sdkAdapter.getUserBalance(type);
	}

	/**
	 * 判断用户是否是VIP
	 * 
	 */
	public void isVip(SsjjUnionVipListener vipListener) {
		sdkAdapter.isVip(vipListener);
	}

	/**
	 * 创建悬浮按钮
	 * 
	 */
	public void createFloatButton() {
		sdkAdapter.createFloatButton();
	}

	/**
	 * 显示悬浮按钮
	 * 
	 */
	public void showFloatButton() {
		sdkAdapter.showFloatButton();
	}

	/**
	 * 隐藏悬浮按钮
	 * 
	 */
	public void dismissFloatButton() {
		sdkAdapter.dismissFloatButton();
	}

	/**
	 * 销毁悬浮按钮
	 * 
	 */
	public void destoryFloatButton() {
		sdkAdapter.destoryFloatButton();
	}

	/**
	 * 
	 * 检测及更新版本
	 * 
	 */
	public void checkAndUpdateVersion(SsjjUpdateListener updateListener) {
		// The facade name differs from the adapter's: this forwards to platformUpdateVersion.
		sdkAdapter.platformUpdateVersion(updateListener);
	}

	/**
	 * 账号切换和注销
	 * 
	 */
	public void logoutSDK() {
		sdkAdapter.logoutSDK();
	}

	/**
	 * 游戏分享
	 * 
	 */
	public void share(String msg, Bitmap b) {
		sdkAdapter.share(msg, b);
	}

	/**
	 * 进入用户中心
	 * 
	 */
	public void openUserCenter() {
		sdkAdapter.openUserCenter();
	}

	/**
	 * 进入游戏中心或推荐页
	 * 
	 */
	public void openGameCenter() {
		sdkAdapter.openGameCenter();
	}

	/**
	 * 进入论坛
	 * 
	 */
	public void loginForum() {
		sdkAdapter.loginForum();
	}

	/**
	 * 创建角色
	 * 
	 * name : 角色名称
	 */
	public void createRoleLog(String zoneId, String name) {
		sdkAdapter.createRoleLog(zoneId, name);
	}

	/**
	 * 角色升级
	 * 
	 */
	public void roleLevelLog(String zoneId, String level) {

		sdkAdapter.roleLevelLog(zoneId, level);
	}

	/**
	 * 功能：登录游戏服务器 详细说明：每次登录游戏服务器时调用
	 * 
	 */
	public void loginGameLog(String roleName) {

		sdkAdapter.loginGameLog(roleName);
	}

	/**
	 * 登录游戏服务器成功后同步到join sdk log 服务器上
	 * 
	 */
	public void loginServerLog(String serverId) {
		// Party and region are always passed as "0"; only the server id comes from the caller.
		sdkAdapter.loginServerLog("0", "0", serverId);
	}

	/**
	 * 硬件点
	 * 
	 */
	public void logStep(String stepName) {
	}

	/**
	 * 通知区Id接口
	 * 
	 */
	public void notifyZone(String zoneId, String name, String roleName) {
		sdkAdapter.notifyZone(zoneId, name, roleName);
	}

	/**
	 * app切换到后台时调用
	 * 
	 */
	public void pause() {
		sdkAdapter.pause();
	}

	/**
	 * app切换到前台时调用
	 * 
	 */
	public void resume() {
		// Passes the activity last stored through setActivity or getInstance, not one supplied by
		// the caller.
		sdkAdapter.resume(SsjjUnionSDKAdapter.getActivity());
	}

	/**
	 * 游客登录
	 * 
	 */
	public void loginGuest(SsjjUnionLoginGuestListener guestListener) {
		sdkAdapter.loginGuest(guestListener);
	}

	/**
	 * 设置登录接口
	 * 
	 * @param loginAccount
	 *            登录账号
	 */

	public void guestRegist(String loginAccount,
			SsjjUnionGuestRegistListener guestRegistListener) {
		// Forwards to the adapter's ndGuestRegist under a different name.
		sdkAdapter.ndGuestRegist(loginAccount, guestRegistListener);
	}

	/**
	 * 获取VIP详细信息
	 */
	public void getVipInfo(SsjjUnionGetVipInfoListener getVipInfoListener) {
		sdkAdapter.getVipInfo(getVipInfoListener);
	}

	/**
	 * 进入VIP界面
	 */
	public void enterVipUI(SsjjUnionEnterVipUIListener vipUIListener) {
		sdkAdapter.enterVipUI(vipUIListener);
	}

	/**
	 * 获取好友列表
	 */
	public void getZoneFriendList(SsjjUnionGetFriendListListener friendListListener) {
		sdkAdapter.getZoneFriendList(friendListListener);
	}
}
