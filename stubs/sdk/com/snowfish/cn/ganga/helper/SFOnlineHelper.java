/*
 * Stand-in for the yijie channel SDK (sign-in and billing). Accounts are kept by name: a name
 * signs in with the same channel user id each time and a new token. Billing answers unpaid
 * unless a test's own call to setPayResult made it pay.
 */
package com.snowfish.cn.ganga.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class SFOnlineHelper {

	private static final Map<String, Long> accounts = new HashMap<String, Long>();
	private static SFOnlineLoginListener loginListener;
	private static SFOnlineUser user;
	private static boolean created = false;
	private static boolean paying = false;
	private static long nextOrderNo = 1;
	private static String lastOrder;

	public static void setLoginListener(Activity activity, SFOnlineLoginListener listener) {
		loginListener = listener;
	}

	public static void onCreate(Activity activity, SFOnlineInitListener listener) {
		created = true;
		listener.onResponse("success", "");
	}

	/**
	 * Signs the account of that name in; an empty name fails.
	 */
	public static void login(Activity activity, String userName) {
		if (loginListener == null) {
			return;
		}
		if (userName == null || userName.length() == 0) {
			loginListener.onLoginFailed("no account", null);
			return;
		}
		Long id = accounts.get(userName);
		if (id == null) {
			id = 1000L + accounts.size() + 1;
			accounts.put(userName, id);
		}
		user = new SFOnlineUser(id, userName, UUID.randomUUID().toString());
		loginListener.onLoginSuccess(user, null);
	}

	/**
	 * Signs the current user out; nothing happens when nobody is signed in.
	 */
	public static void logout(Activity activity) {
		if (user != null && loginListener != null) {
			user = null;
			loginListener.onLogout(null);
		}
	}

	/**
	 * Asks whether to quit, once onCreate has run; before that no exit dialog is provided.
	 */
	public static void exit(Activity activity, final SFOnlineExitListener listener) {
		if (!created) {
			listener.onNoExiterProvide();
			return;
		}
		new AlertDialog.Builder(activity).setMessage("退出游戏?")
				.setPositiveButton("退出", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						listener.onSDKExit(true);
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						listener.onSDKExit(false);
					}
				}).show();
	}

	/**
	 * Bills count items of unitPrice (in cents); the order is unpaid unless setPayResult(true).
	 */
	public static void pay(Activity activity, int unitPrice, String itemName, int count,
			String callBackInfo, String callBackUrl, SFOnlinePayResultListener listener) {
		String orderNo = String.valueOf(nextOrderNo++);
		lastOrder = itemName + " " + unitPrice + "*" + count;
		if (paying) {
			listener.onOderNo(orderNo);
			listener.onSuccess(orderNo);
		} else {
			listener.onFailed(orderNo);
		}
	}

	/** Only for a test's own call: whether the next payments are paid. */
	public static void setPayResult(boolean paid) {
		paying = paid;
	}

	/** The last order billed, as "itemName unitPrice*count", or null. */
	public static String getLastOrder() {
		return lastOrder;
	}
}
