/*
 * Robolectric tests of the yijie SdkAdapter and PayAdapter, driven through SFOnlineHelper, with
 * each callback written into the shared list from YijieHost's notifiers. The tests cover when a
 * sign-in is reported, when exit is handed to the game or ends the process, how an amount is split
 * into a unit price and a count, and how pay handles null arguments. Adapter and config state
 * lives in singletons, so setUp resets it before each test.
 */
package com.albeza.channel.yijie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Process;

import com.albeza.User;
import com.albeza.entity.GameRoleInfo;
import com.albeza.util.AppConfig;
import com.snowfish.cn.ganga.helper.SFOnlineHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

/** The rules of the yijie adapters, each from an inited SDK with nobody signed in. */
@RunWith(RobolectricTestRunner.class)
public class YijieAdaptersTest {
	private Activity activity;
	private List<String> seen;

	@Before
	public void initWithNobodySignedIn() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		SdkAdapter.getInstance().init(activity);
		// Signs out, makes payment fail and clears both config switches, since singleton state
		// would otherwise carry over from an earlier test.
		SFOnlineHelper.logout(activity);
		SFOnlineHelper.setPayResult(false);
		AppConfig.getInstance().setConfigValue("switch_use_logout", null);
		AppConfig.getInstance().setConfigValue("call_sdk_exit", null);
		// The notifiers are set after init, so no "init" entry is recorded and the list starts
		// empty.
		seen = YijieHost.setNotifiers();
	}

	@Test
	public void signInNotifiesOnlyAChangeOfAccount() {
		// An empty name fails with "no account". Signing carol in a second time is not reported.
		// With switch_use_logout on, a new account is reported as logout followed by login, not as
		// a switch.
		SFOnlineHelper.login(activity, "");
		SFOnlineHelper.login(activity, "carol");
		// UIDs are read back after each sign-in because the SDK assigns them; they are not the
		// names passed in.
		String carol = User.getInstance().getUserInfo().getUID();
		SFOnlineHelper.login(activity, "carol");
		AppConfig.getInstance().setConfigValue("switch_use_logout", "true");
		SFOnlineHelper.login(activity, "dave");
		String dave = User.getInstance().getUserInfo().getUID();
		assertEquals(Arrays.asList("login failed no account", "login " + carol, "logout", "login " + dave), seen);
	}

	@Test
	public void exitIsLeftToTheGameOnlyWithCallSdkExit() {
		// The negative button cancels: nothing is reported and the process lives. The positive
		// button without call_sdk_exit kills the process. With call_sdk_exit set, the game gets
		// "exit" and the process is left alone.
		assertEquals(Collections.emptyList(), exitAndClick(DialogInterface.BUTTON_NEGATIVE));
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		assertEquals(Collections.emptyList(), exitAndClick(DialogInterface.BUTTON_POSITIVE));
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		// Clears the recorded kill, so the last assertFalse reflects only the third exit.
		ShadowProcess.clearKilledProcesses();
		AppConfig.getInstance().setConfigValue("call_sdk_exit", "true");
		assertEquals(Collections.singletonList("exit"), exitAndClick(DialogInterface.BUTTON_POSITIVE));
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void paySendsTheUnitPriceOnlyWhenTheAmountDivides() {
		// 6.0 for 3 items is 600 hundredths, which divides into 200 each and is sent as 200*3. For
		// 10.0, 1000 does not divide by 3, so the whole 1000 is sent as one item.
		PayAdapter.getInstance().pay(activity, YijieHost.order("gem", 6.0, 3), new GameRoleInfo());
		assertEquals("gem 200*3", SFOnlineHelper.getLastOrder());
		PayAdapter.getInstance().pay(activity, YijieHost.order("gem", 10.0, 3), new GameRoleInfo());
		assertEquals("gem 1000*1", SFOnlineHelper.getLastOrder());
		// The pay result was set to false in setUp, so each pay reports failure for cp-1 with the
		// trace "sdk pay failed".
		assertEquals(Arrays.asList("unpaid cp-1 sdk pay failed", "unpaid cp-1 sdk pay failed"), seen);
	}

	@Test
	public void payWithANullArgumentCallsNothing() {
		// Each call has exactly one null argument: activity, order or role. None of them reaches
		// SFOnlineHelper or any notifier.
		String before = SFOnlineHelper.getLastOrder();
		PayAdapter.getInstance().pay(null, YijieHost.order("sword", 6.0, 1), new GameRoleInfo());
		PayAdapter.getInstance().pay(activity, null, new GameRoleInfo());
		PayAdapter.getInstance().pay(activity, YijieHost.order("shield", 6.0, 1), null);
		assertEquals(before, SFOnlineHelper.getLastOrder());
		assertEquals(Collections.emptyList(), seen);
	}

	/**
	 * Clicks one button of the exit dialog, then idles the main looper so that posted work runs.
	 * The list it returns is the same cumulative one for the whole test.
	 */
	private List<String> exitAndClick(int button) {
		SdkAdapter.getInstance().exit(activity);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		return seen;
	}
}
