/*
 * Robolectric tests of the static DeviceHelper and UmengHelper calls, and of the OpenUDID_service
 * binder. Each test first starts the sgkp activity through GameHost.startGame. GameHost also sets
 * the network, mounts a card with a given free space, and returns recorded native calls one at a
 * time as strings through awaitNative, or null after the timeout. Asset copying reports a begin
 * line with the asset count, one finish line per asset, then an all-finished line; too little
 * space reports an error instead.
 */
package com.elnerex.sy4399;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.os.Parcel;
import android.webkit.WebView;

import com.albeza.channel.yijie.YijieHost;
import com.elnerex.sy4399.uc.sgkp;
import com.jalriza.cpzg.btg.R;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

/** The calls the native game makes on DeviceHelper and UmengHelper once sgkp has started, and the UDID service. */
@RunWith(RobolectricTestRunner.class)
public class DeviceHelperTest {
	/**
	 * 60 MiB is 62914560 bytes, the free-space threshold that isMuchSpace is tested against.
	 */
	private static final long MIB60 = 60L * 1024 * 1024;

	@Test
	public void namesTheGameAndItsChannel() {
		GameHost.startGame();
		assertEquals("com.jalriza.cpzg.btg", DeviceHelper.packageName());
		assertEquals("25", DeviceHelper.getChannelId());
	}

	@Test
	public void networkStateIsNoneMobileOrWifi() {
		GameHost.startGame();
		GameHost.disconnect();
		// Network state codes: 0 for none, 1 for mobile, 2 for Wi-Fi.
		assertEquals(0, DeviceHelper.networkState());
		GameHost.connect(ConnectivityManager.TYPE_MOBILE);
		assertEquals(1, DeviceHelper.networkState());
		GameHost.connect(ConnectivityManager.TYPE_WIFI);
		assertEquals(2, DeviceHelper.networkState());
		// A device without a mobile radio.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		// With the mobile info removed, the check does not fail and still reports Wi-Fi.
		assertEquals(2, DeviceHelper.networkState());
	}

	@Test
	public void udidIsKeptAcrossSyncs() {
		sgkp game = GameHost.startGame();
		// The second sync reads the stored id instead of making a new one, so the UDID stays the
		// same and equals the openudid preference.
		OpenUDID_manager.sync(game);
		String id = DeviceHelper.UDID();
		OpenUDID_manager.sync(game);
		assertEquals(id, DeviceHelper.UDID());
		assertEquals(id, game.getSharedPreferences("openudid_prefs", 0).getString("openudid", null));
	}

	@Test
	public void serviceAnswersTheEchoAndTheKeptId() throws Exception {
		OpenUDID_manager.sync(GameHost.startGame());
		// The service is bound with the GETUDID action. Transaction code 1 echoes the int it reads
		// and then writes the kept id.
		IBinder binder = Robolectric.setupService(OpenUDID_service.class).onBind(new Intent("org.OpenUDID.GETUDID"));
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		data.writeInt(42);
		// Both parcels are rewound before reading: data so the service reads 42 from the start,
		// and reply likewise.
		data.setDataPosition(0);
		assertTrue(binder.transact(1, data, reply, 0));
		reply.setDataPosition(0);
		assertEquals(42, reply.readInt());
		assertEquals(DeviceHelper.UDID(), reply.readString());
	}

	@Test
	public void findsBlacklistedProcesses() {
		sgkp game = GameHost.startGame();
		ActivityManager manager = (ActivityManager) game.getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(manager).setProcesses(Collections.singletonList(new ActivityManager.RunningAppProcessInfo(
				"com.cheat.speed", 1, null)));
		// Names are matched whole within the |-separated list, so "com.cheat" does not match the
		// running "com.cheat.speed".
		assertTrue(DeviceHelper.isBlackProRuning("com.other|com.cheat.speed"));
		assertFalse(DeviceHelper.isBlackProRuning("com.other|com.cheat"));
	}

	@Test
	public void needs60MiBOnTheCardOrElseTheDataPartition() {
		GameHost.startGame();
		// 15360 blocks of 4096 bytes is exactly 60 MiB, which passes; with 15359 free and
		// available blocks, the check fails.
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 15360, 15360, 15360);
		assertTrue(DeviceHelper.isMuchSpace());
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 15360, 15359, 15359);
		assertFalse(DeviceHelper.isMuchSpace());
		// Once a card is mounted, its free space decides even though the data partition is still
		// one block short: exactly 60 MiB passes, one byte less fails, and 8 GiB (8L << 30)
		// passes.
		GameHost.mountCard(MIB60);
		assertTrue(DeviceHelper.isMuchSpace());
		GameHost.mountCard(MIB60 - 1);
		assertFalse(DeviceHelper.isMuchSpace());
		GameHost.mountCard(8L << 30);
		assertTrue(DeviceHelper.isMuchSpace());
	}

	@Test
	public void copiesTheAssetsIntoUpdate() throws Exception {
		GameHost.mountCard(1L << 30);
		sgkp game = GameHost.startGame();
		String[] assets = game.getAssets().list("");
		// Each native line is awaited for up to 5 seconds. After the all-finished line, no further
		// line may arrive within 200 ms.
		DeviceHelper.copyAssetsFiles();
		assertEquals("nativeCopybegin(" + assets.length + ")", GameHost.awaitNative("native", 5000));
		for (int i = 0; i < assets.length; i++) {
			// Each per-asset finish line carries an empty string argument.
			assertEquals("nativeCopyfinish(\"\")", GameHost.awaitNative("native", 5000));
		}
		assertEquals("nativeCopyAllfinish()", GameHost.awaitNative("native", 5000));
		assertNull(GameHost.awaitNative("native", 200));
		// A card is mounted in this test, so update/ resolves under the card's app folder.
		String update = DeviceHelper.getAbsolutePathForStorage("update/");
		for (String asset : assets) {
			try (InputStream in = game.getAssets().open(asset)) {
				// Copies land flat in update/, each named by the part of the asset path after its
				// last '/'.
				File copy = new File(update, asset.substring(asset.lastIndexOf('/') + 1));
				assertArrayEquals(asset, in.readAllBytes(), Files.readAllBytes(copy.toPath()));
			}
		}
	}

	@Test
	public void copyReportsTooLittleSpace() {
		GameHost.mountCard(MIB60 - 1);
		GameHost.startGame();
		DeviceHelper.copyAssetsFiles();
		// With one byte under 60 MiB, the first native line is the out-of-space error, not a begin
		// line.
		assertEquals("nativeCopyError(\"存储空间不足,请腾出一些空间后重试\")", GameHost.awaitNative("native", 5000));
	}

	@Test
	public void verifyReportsTheMd5OfTheAssetsContent() throws Exception {
		sgkp game = GameHost.startGame();
		// The expected value is rebuilt the same way: the hex MD5 of each top-level asset, or
		// "null" for one that cannot be opened, all concatenated and hashed again with md5String.
		// The second argument is empty.
		DeviceHelper.verifyAssetsFiles();
		String line = GameHost.awaitNative("native", 5000);
		StringBuilder parts = new StringBuilder();
		for (String name : game.getAssets().list("")) {
			try (InputStream in = game.getAssets().open(name)) {
				parts.append(DeviceHelper.toHexString(MessageDigest.getInstance("MD5").digest(in.readAllBytes())));
			} catch (IOException e) {
				parts.append("null");
			}
		}
		assertEquals("nativeVerifyAssetsFinish(\"" + DeviceHelper.md5String(parts.toString()) + "\", \"\")", line);
	}

	@Test
	public void storagePathWithAndWithoutCard() {
		sgkp game = GameHost.startGame();
		String internal = DeviceHelper.getAbsolutePathForStorage("inner");
		// Without a card, the name is appended to the files dir path with no separator added, and
		// the folder is created.
		assertEquals(game.getFilesDir().getAbsolutePath() + "inner", internal);
		assertTrue(new File(internal).isDirectory());
		GameHost.mountCard(1L << 30);
		String card = DeviceHelper.getAbsolutePathForStorage("res/");
		// With a card, the path is the package's folder under Android/data/<package>/files, plus
		// the name, and the folder is created.
		assertEquals(Environment.getExternalStorageDirectory() + "/Android/data/com.jalriza.cpzg.btg/files/res/", card);
		assertTrue(new File(card).isDirectory());
	}

	@Test
	public void opensUrlsInTheViewer() {
		sgkp game = GameHost.startGame();
		DeviceHelper.openURL("http://example.com/news");
		// The URL is opened through an ACTION_VIEW intent started from the game activity.
		Intent started = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals(Uri.parse("http://example.com/news"), started.getData());
	}

	@Test
	public void refusesAndDeletesAFileThatIsNoMatchingApk() throws Exception {
		sgkp game = GameHost.startGame();
		File file = new File(game.getCacheDir(), "update.apk");
		// Runs once through installApk and once through verifyApk with the same non-APK content.
		// Both return false and delete the file, and no install activity is started.
		for (boolean install : new boolean[] { true, false }) {
			Files.write(file.toPath(), "not an apk".getBytes());
			String path = file.getPath();
			assertFalse(install ? DeviceHelper.installApk(path, 1) : DeviceHelper.verifyApk(path, 1));
			assertFalse(file.exists());
		}
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void noticeShowsTheHtmlUntilClosed() {
		GameHost.startGame();
		DeviceHelper.showNoticeWebView("<p>维护公告</p>");
		// The notice dialog appears only after the main looper runs briefly. Its WebView holds the
		// HTML, and the close button dismisses it.
		GameHost.idle(50);
		Dialog notice = ShadowDialog.getLatestDialog();
		WebView web = notice.findViewById(R.id.webView1);
		assertEquals("<p>维护公告</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
		notice.findViewById(R.id.imageButton1).performClick();
		assertFalse(notice.isShowing());
	}

	@Test
	public void dialogReachesTheYijieExit() {
		GameHost.startGame();
		List<String> seen = YijieHost.setNotifiers();
		DeviceHelper.dialog();
		GameHost.idle(50);
		// With notifiers set but no exiter provided, the dialog call reaches the yijie exit, and
		// only "no exiter" is reported.
		assertEquals(Collections.singletonList("no exiter"), seen);
	}

	@Test
	public void umengEventsReachTheAgent() throws Exception {
		GameHost.startGame();
		UmengHelper.eventWithoutAttribute("open_shop");
		UmengHelper.eventWithSingleAttribute("buy", "sword");
		// A plain event is counted once under its name and a null attribute; a single-attribute
		// event is counted under its name and that attribute.
		assertEquals(1, MobclickAgent.getEventCount("open_shop", null));
		assertEquals(1, MobclickAgent.getEventCount("buy", "sword"));
		UmengHelper.eventWithoutAttributeStart("battle");
		UmengHelper.eventWithSingleAttributeBegin("level", "3");
		// The timed events start and end around a 30 ms sleep, so each recorded duration is at
		// least 30.
		Thread.sleep(30);
		UmengHelper.eventWithoutAttributeEnd("battle");
		UmengHelper.eventWithSingleAttributeEnd("level", "3");
		assertTrue(MobclickAgent.getEventDuration("battle", null) >= 30);
		assertTrue(MobclickAgent.getEventDuration("level", "3") >= 30);
	}
}
