/*
 * Unit checks for Helper's file, digest and network utilities and for AppPreferences, each run
 * against Robolectric's application context. unzip is fed archives built by zip, whose entries
 * hold their own names so the extracted contents can be checked; copyFile reads from the app's
 * assets; isWifi follows GameHost's simulated network; and the URL test needs the stub server,
 * which is stopped in finally.
 */
package com.lanvelor.union;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;

import com.elnerex.sy4399.GameHost;
import com.lanvelor.union.util.AppPreferences;
import com.lanvelor.union.util.NetUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HelperTest {
	/**
	 * Robolectric gives each test a fresh application, so the files and preferences start empty.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void unzipExtractsAnArchiveAndRefusesEntriesOutsideTheTarget() throws Exception {
		File dir = new File(app.getFilesDir(), "out");
		dir.mkdirs();
		// A directory entry followed by a file inside it.
		assertTrue(Helper.unzip(zip("good.zip", "d/", "d/b.txt"), dir.getPath()));
		assertEquals("d/b.txt", new String(Files.readAllBytes(new File(dir, "d/b.txt").toPath()), StandardCharsets.UTF_8));
		// A nested path with no directory entries, so unzip must create e/f itself.
		assertTrue(Helper.unzip(zip("nested.zip", "e/f/c.txt"), dir.getPath()));
		assertTrue(new File(dir, "e/f/c.txt").isFile());

		// The entry ../x would land in the files directory, one level above out; unzip answers
		// false and nothing is written there.
		assertFalse(Helper.unzip(zip("evil.zip", "../x"), dir.getPath()));
		assertFalse(new File(app.getFilesDir(), "x").exists());
	}

	@Test
	public void copyFileCopiesAnAssetAndAnswersFalseForAMissingOne() throws Exception {
		String asset = "ucgamesdk/config/statcost_filter.ini";
		File dest = new File(app.getFilesDir(), "copy.ini");
		assertTrue(Helper.copyFile(app, asset, dest.getPath()));
		assertArrayEquals(app.getAssets().open(asset).readAllBytes(), Files.readAllBytes(dest.toPath()));
		// A missing asset answers false rather than throwing.
		assertFalse(Helper.copyFile(app, "missing.ini", new File(app.getFilesDir(), "missing.ini").getPath()));
	}

	@Test
	public void md5GivesKnownDigests() throws Exception {
		// Known MD5 digests of "abc" and of the empty string, in lower-case hex.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", Helper.md5("abc"));
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", Helper.md5(""));
		File file = new File(app.getFilesDir(), "abc.txt");
		Files.write(file.toPath(), "abc".getBytes(StandardCharsets.UTF_8));
		assertEquals("900150983cd24fb0d6963f7d28e17f72", Helper.md5sum(file.getPath()));
		// md5sum of a file that does not exist is null.
		assertNull(Helper.md5sum(new File(app.getFilesDir(), "none").getPath()));
		// Bytes 0, 15, 16, 0xAB and -1 become 00 0f 10 ab ff: two lower-case digits per byte, with
		// the sign ignored.
		assertEquals("000f10abff", Helper.toHexString(new byte[] { 0, 15, 16, (byte) 0xAB, -1 }));
	}

	@Test
	public void isWifiOnlyOnWifi() {
		GameHost.connect(ConnectivityManager.TYPE_WIFI);
		assertTrue(Helper.isWifi(app));
		GameHost.connect(ConnectivityManager.TYPE_MOBILE);
		// A mobile network is not Wi-Fi, and neither is having no active network.
		assertFalse(Helper.isWifi(app));
		GameHost.disconnect();
		assertFalse(Helper.isWifi(app));
	}

	@Test
	public void appPreferencesKeepAppTypeAndDebugMode() {
		// Defaults are app type 0 and debug mode off.
		assertEquals(0, AppPreferences.getAppType(app));
		assertFalse(AppPreferences.isDebugMode(app));
		assertTrue(AppPreferences.setAppType(app, 3));
		assertTrue(AppPreferences.setDebugMode(app, true));
		assertEquals(3, AppPreferences.getAppType(app));
		assertTrue(AppPreferences.isDebugMode(app));
	}

	@Test
	public void echoAndUrlAnswerWhatTheServerSent() throws Exception {
		StubServer server = StubServer.start();
		try {
			// The string holds characters that URL encoding changes, and it must come back
			// unchanged.
			assertEquals("a b&c=d+e%", new NetUtils().echoCuties("a b&c=d+e%"));
			server.setRelease("1.2.3", false, "", new byte[0]);
			String url = "https://api.update-service.example/service/version/union?client_id=1107";
			String body = Helper.getStringFromUrl(url);
			// The stub server answers this URL and records both the request and its answer.
			assertTrue(body, body.contains("\"versionName\":\"1.2.3\""));
			assertEquals(server.await("/service/version/union", 1000).answer, body);
		} finally {
			server.stop();
		}
	}

	/** A zip in the files directory whose entries hold their own names. */
	private File zip(String name, String... entries) throws Exception {
		File file = new File(app.getFilesDir(), name);
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
			for (String entry : entries) {
				out.putNextEntry(new ZipEntry(entry));
				// Names ending in / are directory entries and get no data.
				if (!entry.endsWith("/"))
					out.write(entry.getBytes(StandardCharsets.UTF_8));
			}
		}
		return file;
	}
}
