/*
 * Drives a full session through UnionUCHelper in the order the native game calls it, then prints
 * what the stub servers received, so the run is read from its output and nothing is asserted. Each
 * call that answers through a native callback is followed by awaitNative, which also runs the main
 * looper so the helper's posted work can finish; a callback that never comes only yields null
 * after its timeout, which this test ignores. The servers start first and are stopped in finally,
 * so a failure part-way does not leave them running.
 */
package com.elnerex.sy4399.uc;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;

import com.elnerex.sy4399.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

/**
 * Starts the game on a device with Wi-Fi and a card, with the stub servers up, and makes the calls
 * the native game makes, in its order. Run: mvn -q test -Dtest=GameStart
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

	@Test
	public void start() throws Exception {
		StubServer server = StubServer.start();
		try {
			// VersionUpdateTest shows that a release at 1.0.0 is answered as no newer release, so
			// the update step ends with no notice to click.
			server.setRelease("1.0.0", false, "", new byte[0]);
			GameHost.connect(ConnectivityManager.TYPE_WIFI);
			// 1 GiB free, which mountCard registers as 262144 blocks of 4096 bytes.
			GameHost.mountCard(1024L * 1024 * 1024);
			GameHost.startGame();

			UnionUCHelper.initSDK();
			GameHost.awaitNative("nativeUnionUCInitResult", 5000);
			UnionUCHelper.versionUpdate();
			GameHost.awaitNative("nativeUnionUCUpdateFinished", 10000);
			UnionUCHelper.showLoginView();
			GameHost.awaitNative("nativeUnionUCLogin", 5000);
			// These log calls have no native callback, so nothing is awaited; their requests are
			// listed from the server at the end.
			UnionUCHelper.loginGameLog("10086");
			UnionUCHelper.createRoleLog("1", "role-1");
			UnionUCHelper.loginServerLog("1");
			UnionUCHelper.roleLevelLog("2", "1");
			UnionUCHelper.showRechargeView("10086", "", "1", "6", "role-1", "hero", "2", "gold_60");
			GameHost.awaitNative("nativeUnionUCRecharge", 5000);
			UnionUCHelper.loginAccountCenter();
			UnionUCHelper.loginOut();
			GameHost.awaitNative("nativeUnionUCLoginout", 5000);
			UnionUCHelper.exitSdk();
			// The exit dialog is shown through the main looper, hence the idle before the latest
			// dialog is read.
			GameHost.idle(200);
			AlertDialog exit = (AlertDialog) ShadowAlertDialog.getLatestDialog();
			System.out.println("exit dialog: " + exit.getButton(DialogInterface.BUTTON_POSITIVE).getText());
			exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

			// The long idle gives the background log requests time to reach the stub server before
			// its records are read.
			GameHost.idle(7000);
			for (String path : new String[] { "/init_info.php", "/activity_open.php", "/activity_before_login.php",
					"/user_login.php", "/user_create_role.php", "/user_server_login.php", "/role_level.php",
					"/order/", "/service/version/union" }) {
				// received lists each request made to that path; a path with no requests prints
				// nothing.
				for (StubServer.Request request : server.received(path)) {
					System.out.println("server " + request.host + path + " -> " + request.answer);
				}
			}
		} finally {
			server.stop();
		}
	}
}
