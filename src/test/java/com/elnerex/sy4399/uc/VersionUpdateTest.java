/*
 * Runs UnionUCHelper.versionUpdate against the stub server's release record and reads the game's
 * answer from the nativeUnionUCUpdateFinished callback, whose first argument is a code. Each test
 * starts the server, connects Wi-Fi, mounts a 1 GiB card, starts the game and inits; after the
 * test the server is stopped unless the test already stopped it and set the field to null. update
 * declines any notice so that a check ends in a code, awaitDialog waits for a notice the test
 * means to click, and the guest test goes to the union SDK directly.
 */
package com.elnerex.sy4399.uc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;

import com.elnerex.sy4399.GameHost;
import com.lanvelor.union.SsjjUnionSDK;
import com.lanvelor.union.entry.SsjjUnionUCUser;
import com.lanvelor.union.entry.SsjjUser;
import com.lanvelor.union.listener.SsjjUnionLoginGuestListener;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

/** Version updates and guest binding, through UnionUCHelper after the start and initSDK, against the stub servers. */
@RunWith(RobolectricTestRunner.class)
public class VersionUpdateTest {
	/**
	 * Prefix of the update callback, whose lines read UPDATED(code, message).
	 */
	private static final String UPDATED = "nativeUnionUCUpdateFinished";
	private StubServer server;

	@Before
	public void startGame() throws Exception {
		server = StubServer.start();
		GameHost.connect(ConnectivityManager.TYPE_WIFI);
		GameHost.mountCard(1024L * 1024 * 1024);
		GameHost.startGame();
		UnionUCHelper.initSDK();
		assertEquals("nativeUnionUCInitResult(\"\")", GameHost.awaitNative("nativeUnionUCInitResult", 10000));
	}

	@After
	public void stopServer() {
		// Null when the test stopped the server itself to cut the network.
		if (server != null)
			server.stop();
	}

	@Test
	public void noNewerReleaseAnswers0() {
		// Code 0: the release is not newer than the app.
		assertEquals(UPDATED + "(0, \"\")", update("1.0.0"));
	}

	@Test
	public void newerReleaseIsDownloadedToTheCardAndInstalledOnlyIfItIsThisApp() throws Exception {
		// The package aapt builds for this app.
		byte[] apk = Files.readAllBytes(Paths.get("target", "resources.ap_"));
		// The served release is this app's own package, so after the download an install intent is
		// expected.
		server.setRelease("1.0.1", false, "新版本", apk);
		UnionUCHelper.versionUpdate();
		AlertDialog notice = awaitDialog();
		assertEquals("新版本", shadowOf(notice).getMessage());
		// Accepting the notice starts the download.
		notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		Intent install = null;
		// The download finishes off the test's thread, so started activities are polled while
		// idling, for up to 10 s.
		for (long end = System.currentTimeMillis() + 10000; install == null && System.currentTimeMillis() < end;) {
			GameHost.idle(50);
			install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		assertNotNull(install);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		String path = install.getData().getPath();
		// The file lands under the external storage directory that mountCard made available.
		assertTrue(path, path.startsWith(Environment.getExternalStorageDirectory().getPath() + "/"));
		assertArrayEquals(apk, Files.readAllBytes(new File(path).toPath()));

		// 20000 bytes of 7 are not a package of this app, so no install starts and code 5 is
		// answered.
		byte[] other = new byte[20000];
		Arrays.fill(other, (byte) 7);
		server.setRelease("1.0.2", false, "新版本", other);
		UnionUCHelper.versionUpdate();
		awaitDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(GameHost.awaitNative(UPDATED, 10000).startsWith(UPDATED + "(5, "));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		// No file left in the download directory may hold those bytes, so the rejected download is
		// not kept.
		for (File kept : new File(path).getParentFile().listFiles(File::isFile))
			assertFalse(kept.getName(), Arrays.equals(other, Files.readAllBytes(kept.toPath())));
	}

	@Test
	public void downloadThatLosesTheNetworkAnswersTheNetworkError() {
		server.setRelease("1.0.1", false, "新版本", new byte[0]);
		UnionUCHelper.versionUpdate();
		AlertDialog notice = awaitDialog();
		// The server stops after the notice is shown but before it is accepted, so the download
		// fails and answers code 8.
		server.stop();
		server = null;
		notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(GameHost.awaitNative(UPDATED, 10000).startsWith(UPDATED + "(8, "));
	}

	@Test
	public void forcedReleaseShowsTheForcedNotice() {
		server.setRelease("1.0.1", true, "必须更新", new byte[0]);
		UnionUCHelper.versionUpdate();
		AlertDialog notice = awaitDialog();
		assertEquals("必须更新", shadowOf(notice).getMessage());
		assertEquals("退出", notice.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
		// With a forced release no answer arrives within 500 ms; the game stays on the notice.
		assertNull(GameHost.awaitNative(UPDATED, 500));

		// Versions are compared part by part: 1.0.9 is older than 1.0.10.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "1.0.10";
		// This release is not newer, so code 0 comes back without a notice even though it is
		// forced.
		server.setRelease("1.0.9", true, "", new byte[0]);
		UnionUCHelper.versionUpdate();
		assertEquals(UPDATED + "(0, \"\")", GameHost.awaitNative(UPDATED, 10000));
	}

	@Test
	public void failedChecksAnswerTheirCodes() {
		assertTrue(update("0.0.0.0").startsWith(UPDATED + "(5, "));
		server.stop();
		server = null;
		assertTrue(update("1.0.1").startsWith(UPDATED + "(8, "));
	}

	@Test
	public void onlyLaterVersionsAreNewer() {
		String declined = UPDATED + "(4, \"\")", none = UPDATED + "(0, \"\")";
		assertEquals(declined, update("1.0.0.1"));
		assertEquals(declined, update("1.1"));
		assertEquals(none, update("1.0"));
		assertEquals(none, update("0.9.9.9"));
	}

	@Test
	public void guestIsBoundWhenAnAccountLogsIn() throws Exception {
		String[] guest = new String[1];
		// The guest login answers before it returns, so guest[0] is already set when the next line
		// checks it.
		SsjjUnionSDK.getInstance(UnionUCHelper.getActivity()).loginGuest(new SsjjUnionLoginGuestListener() {
			public void onLoginGuestSucceed(SsjjUser user) {
				guest[0] = ((SsjjUnionUCUser) user).sid;
			}

			public void onLoginGuestFailed(String message) {
			}

			public void onLoginGuestCancel(String message) {
			}
		});
		assertNotNull(guest[0]);
		// An account login after the guest session must send the guest's sid to the bind endpoint.
		UnionUCHelper.showLoginView();
		assertNotNull(GameHost.awaitNative("nativeUnionUCLoginFinished", 10000));
		assertEquals(guest[0], server.await("/guest/bind.php", 1000).params.get("sid"));
		assertTrue(server.isBound(guest[0]));
	}

	/**
	 * Checks for the release of that version and gives the game's answer; a normal notice is
	 * declined ("以后再说"), which answers 4.
	 */
	private String update(String version) {
		// With the server stopped, setRelease is skipped and the check meets no server.
		if (server != null)
			server.setRelease(version, false, "", new byte[0]);
		UnionUCHelper.versionUpdate();
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end;) {
			// Short waits let the loop click the decline button between polls.
			String line = GameHost.awaitNative(UPDATED, 50);
			if (line != null)
				return line;
			AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
			if (notice != null && notice.isShowing())
				notice.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		}
		return null;
	}

	/**
	 * It throws rather than returning null, so a missing notice fails at the wait.
	 */
	private static AlertDialog awaitDialog() {
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end;) {
			GameHost.idle(50);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			if (dialog != null && dialog.isShowing())
				return dialog;
		}
		throw new AssertionError("no dialog shown");
	}
}
