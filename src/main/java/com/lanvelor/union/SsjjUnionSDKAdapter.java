/*
 * Abstract contract for channel adapters. SsjjUnionSDK picks a subclass by name, builds it through
 * its public no-argument constructor and forwards its calls here. Apart from the activity holder,
 * every method is abstract, so a subclass must implement all of them, including showFriend and
 * startGameLog, which the facade does not call. The activity lives in a static field, so it is
 * shared by every adapter instance in the process and replaced by whichever setActivity call ran
 * last. Results come back through listener arguments, except getLoginStatus and getUserBalance,
 * which return ints directly.
 */
package com.lanvelor.union;

import android.app.Activity;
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
 * 说明：厂商自定义的接口
 * 
 */
public abstract class SsjjUnionSDKAdapter {

	/**
	 * Public log tag for subclasses; nothing in this class logs with it.
	 */
	public static final String TAG = "SSJJUNION";

	/** activiy对象 */
	public static Activity mActivity;

	/**
	 * 设置Activity赋值到adapter中
	 * 
	 * @param activity
	 *            设置对象值
	 */
	public void setActivity(Activity activity) {
		// An instance method that writes static state, so calling it on any adapter changes the
		// activity seen by all of them. The facade calls it just before the adapter's initSDK and
		// again on every getInstance.
		mActivity = activity;
	}

	public static Activity getActivity() {
		// Static, so callable without an adapter reference, as SsjjUnionSDK.resume does. Returns
		// null until setActivity first runs.
		return mActivity;
	}

	/**
	 * 接入厂商SDK功能
	 * 
	 */
	public abstract void initSDK(Activity activity,
			SsjjUnionInitListener initListener);

	/**
	 * 进行登录
	 * 
	 */
	public abstract void loginSDK(SsjjUnionLoginListener loginListener);

	/**
	 * 进入游戏记录日志
	 */
	public abstract void enterGameLog(String gameVersion);

	/**
	 * 
	 * 接入第三方的内购渠道
	 * 
	 */
	public abstract void massCharge(SsjjTradeInfo tradeinfo,
			SsjjUnionPayListener payListener);

	/**
	 * 接入第三方的卡密渠道
	 * 
	 */
	public abstract void cardCharge(SsjjCardInfo cardInfo,
			SsjjUnionPayListener payListener);

	/**
	 * 提交数据
	 * 
	 */
	public abstract void submitExtendData(SsjjDataInfo userExtraData);

	/**
	 * 退出sdk
	 * 
	 */
	public abstract void exitSDK(SsjjUnionExitListener exitListener);

	/**
	 * 登录切换账号的通知
	 */
	public abstract void setLoginNotifyListener(
			SsjjUnionLoginListener loginListener);

	/**
	 * 注销的通知
	 */
	public abstract void setLogoutNotifyListener(
			SsjjUnionLogoutListener logoutListener);

	/**
	 * 获取用户登陆状态
	 * 
	 */
	public abstract int getLoginStatus();

	/**
	 * 获取用户信息
	 * 
	 */
	public abstract void getLoginUser(SsjjUnionUserInfoListener userinfoListener);

	/**
	 * 获取游币信息
	 * 
	 */
	public abstract int getUserBalance(int type);

	/**
	 * 判断用户是否是VIP
	 * 
	 */
	public abstract void isVip(SsjjUnionVipListener vipListener);

	/**
	 * 创建悬浮按钮
	 * 
	 */
	public abstract void createFloatButton();

	/**
	 * 显示悬浮按钮
	 * 
	 */
	public abstract void showFloatButton();

	/**
	 * 隐藏悬浮按钮
	 * 
	 */
	public abstract void dismissFloatButton();

	/**
	 * 销毁悬浮按钮
	 * 
	 */
	public abstract void destoryFloatButton();

	/**
	 * 
	 * 检测及更新版本
	 * 
	 */
	public abstract void platformUpdateVersion(SsjjUpdateListener updateListener);

	/**
	 * 账号切换和注销
	 * 
	 */
	public abstract void logoutSDK();

	/**
	 * 游戏分享
	 * 
	 */
	public abstract void share(String msg, Bitmap b);

	/**
	 * 进入用户中心
	 * 
	 */
	public abstract void openUserCenter();

	/**
	 * 进入游戏中心
	 * 
	 */
	public abstract void openGameCenter();

	/**
	 * 进入论坛
	 * 
	 */
	public abstract void loginForum();

	/**
	 * 进入论坛好友列表
	 * 
	 */
	public abstract void showFriend();

	/**
	 * 创建角色
	 * 
	 * name : 角色名称
	 */
	public abstract void createRoleLog(String zoneId, String name);

	/**
	 * 角色升级
	 * 
	 */
	public abstract void roleLevelLog(String zoneId, String level);

	/**
	 * 功能：登录游戏服务器 详细说明：每次登录游戏服务器时调用
	 * 
	 */
	public abstract void loginGameLog(String roleName);

	/**
	 * 登录游戏服务器成功后同步到join sdk log 服务器上
	 * 
	 */
	public abstract void loginServerLog(String partyName, String regionName,
			String serverName);

	/**
	 * 硬件点
	 * 
	 */
	public abstract void logStep(String stepName);

	/**
	 * 开始游戏记录
	 * 
	 */
	public abstract void startGameLog();

	/**
	 * 通知区Id接口
	 * 
	 */
	public abstract void notifyZone(String zoneId, String name, String roleName);

	/**
	 * app切换到后台时调用
	 * 
	 */
	public abstract void pause();

	/**
	 * app切换到前台时调用
	 * 
	 */
	public abstract void resume(Activity activity);

	/**
	 * 游客登录
	 * 
	 */
	public abstract void loginGuest(SsjjUnionLoginGuestListener guestListener);

	/**
	 * 设置登陆接口
	 * 
	 */

	public abstract void ndGuestRegist(String loginAccount,
			SsjjUnionGuestRegistListener guestRegistListener);

	/**
	 * 获取VIP信息
	 */

	public abstract void getVipInfo(SsjjUnionGetVipInfoListener getVipInfoListener);

	/**
	 * 进入VIP
	 */
	public abstract void enterVipUI(SsjjUnionEnterVipUIListener vipUIListener);

	/**
	 * 获取好友列表
	 */

	public abstract void getZoneFriendList(
			SsjjUnionGetFriendListListener friendListListener);
}
