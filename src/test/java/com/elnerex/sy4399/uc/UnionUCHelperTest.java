/*
 * Tests the native-facing calls of UnionUCHelper once init has succeeded. Before each test Wi-Fi
 * is connected, a fresh activity started, isShowed cleared and init awaited; the small helpers
 * pair each call with the native callback it answers through, and choose clicks a dialog button
 * found by its text.
 */
package com.elnerex.sy4399.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.ConnectivityManager;
import android.view.View;

import com.elnerex.sy4399.GameHost;

import cn.uc.gamesdk.UCGameSDK;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The calls of the native game after init. Each test starts the game anew, clearing the float
 * button flag as a new process would; the session lives on, so each test logs in or out itself.
 */
@RunWith(RobolectricTestRunner.class)
public class UnionUCHelperTest {
	private sgkp game;

	@Before
	public void start() {
		GameHost.connect(ConnectivityManager.TYPE_WIFI);
		game = GameHost.startGame();
		// isShowed is static and so outlives the previous test's activity; resetting it matches a
		// fresh process.
		UnionUCHelper.isShowed = false;
		UnionUCHelper.initSDK();
		assertEquals("nativeUnionUCInitResult(\"\")", GameHost.awaitNative("nativeUnionUCInitResult", 5000));
	}

	private static String login() {
		UnionUCHelper.showLoginView();
		// The prefix covers both LoginFinished and LoginFailed, so the caller sees whichever came.
		return GameHost.awaitNative("nativeUnionUCLoginF", 5000);
	}

	private static String logout() {
		UnionUCHelper.loginOut();
		return GameHost.awaitNative("nativeUnionUCLoginout", 5000);
	}

	private static View floatButton(Activity activity) {
		ArrayList<View> found = new ArrayList<View>();
		// The float button is found by its text "UC" anywhere in the window's view tree; null
		// means it is not attached.
		activity.getWindow().getDecorView().findViewsWithText(found, "UC", View.FIND_VIEWS_WITH_TEXT);
		return found.isEmpty() ? null : found.get(0);
	}

	private static String recharge() {
		UnionUCHelper.showRechargeView("10086", "", "1", "6", "role-1", "hero", "2", "gold_60");
		return GameHost.awaitNative("nativeUnionUCRecharge", 5000);
	}

	@Test
	public void loginOpensASessionAndShowsTheFloatButton() {
		String line = login();
		// A finished login answers two empty strings and the SDK's current sid.
		assertEquals("nativeUnionUCLoginFinished(\"\", \"\", \"" + UCGameSDK.defaultSDK().getSid() + "\")", line);
		assertTrue(UnionUCHelper.isLogined());
		assertEquals(View.VISIBLE, floatButton(game).getVisibility());
	}

	@Test
	public void rechargeIsCancelledUnpaidSucceedsPaidAndFailsWithoutLogin() {
		login();
		assertEquals("nativeUnionUCRechargeCancelled()", recharge());
		// The pay result is shared SDK state, so finally restores false for the tests that follow.
		UCGameSDK.defaultSDK().setPayResult(true);
		try {
			assertEquals("nativeUnionUCRechargeSuccessful()", recharge());
			logout();
			// After logout the same recharge fails with the not-logged-in message.
			assertEquals("nativeUnionUCRechargeFailed(\"未成功登录\")", recharge());
		} finally {
			UCGameSDK.defaultSDK().setPayResult(false);
		}
	}

	@Test
	public void logoutEndsTheSession() {
		login();
		assertEquals("nativeUnionUCLoginout(\"\")", logout());
		assertFalse(UnionUCHelper.isLogined());
	}

	@Test
	public void exitKeepsTheGameOrTakesDownTheFloatButton() {
		login();
		UnionUCHelper.exitSdk();
		// Continuing keeps the float button visible, while exiting removes it from the view tree.
		choose("继续游戏");
		assertEquals(View.VISIBLE, floatButton(game).getVisibility());

		UnionUCHelper.exitSdk();
		choose("退出游戏");
		assertNull(floatButton(game));
	}

	private static void choose(String text) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Both buttons are tried because the caller names a button by its text, not by its
		// position.
		for (int which : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE }) {
			if (text.contentEquals(dialog.getButton(which).getText())) {
				dialog.getButton(which).performClick();
				// idle(0) still runs the looper once, since GameHost.idle checks its deadline only
				// after the first pass.
				GameHost.idle(0);
				return;
			}
		}
		throw new AssertionError("no button " + text);
	}

	@Test
	public void userCenterOpensOnlyForALoggedInPlayer() {
		login();
		UnionUCHelper.loginAccountCenter();
		// The user center reports its exit under the log tag usercenter with code 0.
		assertEquals("个人中心退出code=0", ShadowLog.getLogsForTag("usercenter").get(0).msg);

		logout();
		UnionUCHelper.loginAccountCenter();
		// Without a login only a toast is shown.
		assertEquals("未成功登录", ShadowToast.getTextOfLatestToast());
	}
}
