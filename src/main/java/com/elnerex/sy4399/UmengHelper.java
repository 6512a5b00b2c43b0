/*
 * Static wrappers that pass the stored activity to MobclickAgent for plain, attributed and timed
 * events and for resume and pause; setActivity must be called before any of them.
 */
package com.elnerex.sy4399;

import android.app.Activity;

import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

public class UmengHelper {
	/**
	 * Weak so the activity isn't kept alive; this reference is separate from DeviceHelper's, so
	 * each helper needs its own setActivity call.
	 */
	private static WeakReference<Activity> sActivity;

	public static void setActivity(Activity activity) {
		sActivity = new WeakReference<Activity>(activity);
	}

	public static void eventWithoutAttribute(String actionStr) {
		MobclickAgent.onEvent(sActivity.get(), actionStr);
	}

	public static void eventWithSingleAttribute(String actionStr, String val) {
		MobclickAgent.onEvent(sActivity.get(), actionStr, val);
	}

	public static void eventWithoutAttributeStart(String actionStr) {
		MobclickAgent.onEventBegin(sActivity.get(), actionStr);
	}

	public static void eventWithoutAttributeEnd(String actionStr) {
		MobclickAgent.onEventEnd(sActivity.get(), actionStr);
	}

	/**
	 * val is passed through as the event's single attribute, as in eventWithSingleAttribute.
	 */
	public static void eventWithSingleAttributeBegin(String actionStr, String val) {
		MobclickAgent.onEventBegin(sActivity.get(), actionStr, val);
	}

	public static void eventWithSingleAttributeEnd(String actionStr, String val) {
		MobclickAgent.onEventEnd(sActivity.get(), actionStr, val);
	}

	public static void onResume() {
		MobclickAgent.onResume(sActivity.get());
	}

	public static void onPause() {
		MobclickAgent.onPause(sActivity.get());
	}

}
