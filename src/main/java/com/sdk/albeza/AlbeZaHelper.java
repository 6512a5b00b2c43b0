package com.sdk.albeza;

import android.app.Activity;

import com.albeza.channel.yijie.SdkAdapter;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's way into the AlbeZa channel adapter.
 */
public class AlbeZaHelper {

	/**
	 * Hands the exit to the channel's adapter with the running activity.
	 */
	public static void exit() {
		// The cast requires Cocos2dx's context to be an Activity, or a ClassCastException is
		// thrown.
		SdkAdapter.getInstance().exit((Activity) Cocos2dxActivity.getContext());
	}
}
