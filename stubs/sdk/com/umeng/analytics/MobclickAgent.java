/*
 * Stand-in for the Umeng analytics service's agent: instead of reporting, it keeps each event in
 * memory, counted per event id and label, times onEventBegin/onEventEnd pairs, and follows the
 * onResume/onPause session.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class MobclickAgent {

	private static final Map<String, Integer> counts = new HashMap<String, Integer>();
	private static final Map<String, Long> begins = new HashMap<String, Long>();
	private static final Map<String, Long> durations = new HashMap<String, Long>();
	private static Context sessionContext = null;

	private static String key(String eventId, String label) {
		return label == null ? eventId : eventId + "`" + label;
	}

	public static synchronized void onEvent(Context context, String eventId) {
		onEvent(context, eventId, null);
	}

	public static synchronized void onEvent(Context context, String eventId, String label) {
		String key = key(eventId, label);
		Integer count = counts.get(key);
		counts.put(key, count == null ? 1 : count + 1);
	}

	public static synchronized void onEventBegin(Context context, String eventId) {
		onEventBegin(context, eventId, null);
	}

	public static synchronized void onEventBegin(Context context, String eventId, String label) {
		begins.put(key(eventId, label), System.currentTimeMillis());
	}

	public static synchronized void onEventEnd(Context context, String eventId) {
		onEventEnd(context, eventId, null);
	}

	/**
	 * Ends a timed event: it is counted once with the time since its begin; an end with no begin
	 * is dropped.
	 */
	public static synchronized void onEventEnd(Context context, String eventId, String label) {
		String key = key(eventId, label);
		Long begin = begins.remove(key);
		if (begin != null) {
			durations.put(key, System.currentTimeMillis() - begin);
			onEvent(context, eventId, label);
		}
	}

	public static synchronized void onResume(Context context) {
		sessionContext = context;
	}

	public static synchronized void onPause(Context context) {
		if (sessionContext == context) {
			sessionContext = null;
		}
	}

	/** How often the event, with that label or none (null), was recorded. */
	public static synchronized int getEventCount(String eventId, String label) {
		Integer count = counts.get(key(eventId, label));
		return count == null ? 0 : count;
	}

	/** The last measured duration of the timed event in ms, or -1 when none ended. */
	public static synchronized long getEventDuration(String eventId, String label) {
		Long duration = durations.get(key(eventId, label));
		return duration == null ? -1 : duration;
	}

	/** The context between onResume and onPause, null outside a session. */
	public static synchronized Context getSessionContext() {
		return sessionContext;
	}
}
