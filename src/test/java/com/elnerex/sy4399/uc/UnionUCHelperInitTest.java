/*
 * Walks initSDK through two failures and then success in one process, and checks after each step
 * that showLoginView refuses while init has not succeeded. Offline, init shows an alert and
 * reports the same message natively; with cpId 0 it reports a parameter error; with cpId 20087 it
 * reports an empty message, and a second init then shows no new dialog. The steps run in this
 * order because init state carries from one step to the next.
 */
package com.elnerex.sy4399.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.net.ConnectivityManager;

import com.elnerex.sy4399.GameHost;
import com.lanvelor.union.config.SsjjUnionUCConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The game's first init, which a fresh process runs once: its own class. */
@RunWith(RobolectricTestRunner.class)
public class UnionUCHelperInitTest {

	@Test
	public void initNeedsNetworkAndGoodParametersBeforeLoginWorks() {
		GameHost.startGame();
		GameHost.disconnect();
		UnionUCHelper.initSDK();
		AlertDialog offline = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("网络未连接,请设置网络", shadowOf(offline).getMessage());
		// awaitNative matches only by prefix, so the whole line, message included, is compared
		// here.
		assertEquals("nativeUnionUCInitResult(\"网络未连接,请设置网络\")", GameHost.awaitNative("nativeUnionUCInitResult", 5000));
		// Only the offline alert may still be showing; every other dialog shown so far must be
		// closed.
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			assertEquals(dialog == offline, dialog.isShowing());
		UnionUCHelper.showLoginView();
		// The prefix nativeUnionUCLoginF matches both LoginFailed and LoginFinished, so whichever
		// arrives is compared.
		assertEquals("nativeUnionUCLoginFailed(\"没有初始化\")", GameHost.awaitNative("nativeUnionUCLoginF", 5000));

		GameHost.connect(ConnectivityManager.TYPE_WIFI);
		SsjjUnionUCConfig.cpId = 0;
		UnionUCHelper.initSDK();
		assertEquals("nativeUnionUCInitResult(\"游戏参数错误\")", GameHost.awaitNative("nativeUnionUCInitResult", 5000));
		UnionUCHelper.showLoginView();
		assertEquals("nativeUnionUCLoginFailed(\"没有初始化\")", GameHost.awaitNative("nativeUnionUCLoginF", 5000));

		SsjjUnionUCConfig.cpId = 20087;
		UnionUCHelper.initSDK();
		assertEquals("nativeUnionUCInitResult(\"\")", GameHost.awaitNative("nativeUnionUCInitResult", 5000));
		Dialog shown = ShadowDialog.getLatestDialog();
		// A repeat init after success must not show another dialog: the latest dialog stays the
		// same object.
		UnionUCHelper.initSDK();
		assertEquals("nativeUnionUCInitResult(\"\")", GameHost.awaitNative("nativeUnionUCInitResult", 5000));
		assertSame(shown, ShadowDialog.getLatestDialog());
	}
}
