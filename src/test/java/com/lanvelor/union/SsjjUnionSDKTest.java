/*
 * Exercises SsjjUnionSDK as a game calls it directly, with listener proxies that record every
 * callback into heard as the method name and its arguments. sdk connects Wi-Fi, starts the game,
 * inits and waits for onInitSucceed; loggedIn adds a login; next idles the main looper until a
 * callback is heard or about five seconds pass. Callbacks are compared as strings, so the order of
 * arguments and their toString matter. The stats test reads the record files the SDK writes under
 * statlog in the files directory.
 */
package com.lanvelor.union;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;

import com.elnerex.sy4399.GameHost;
import com.lanvelor.union.entry.Privilege;
import com.lanvelor.union.entry.SsjjDataInfo;
import com.lanvelor.union.entry.SsjjUnionUCUser;
import com.lanvelor.union.listener.SsjjUnionEnterVipUIListener;
import com.lanvelor.union.listener.SsjjUnionGetVipInfoListener;
import com.lanvelor.union.listener.SsjjUnionInitListener;
import com.lanvelor.union.listener.SsjjUnionLoginGuestListener;
import com.lanvelor.union.listener.SsjjUnionLoginListener;
import com.lanvelor.union.listener.SsjjUnionVipListener;

import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.info.PrivilegeInfo;
import cn.uc.gamesdk.info.VipInfo;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The union SDK with its UC adapter, as a game calls it directly. */
@RunWith(RobolectricTestRunner.class)
public class SsjjUnionSDKTest {
	/**
	 * Every proxy this test makes shares this list, and next takes from its front, so callbacks
	 * are read in the order they came.
	 */
	private final List<String> heard = new ArrayList<String>();
	/**
	 * The arguments of the latest call, for tests that inspect the object passed.
	 */
	private Object[] lastArgs;
	private Activity game;

	/** A listener that notes each call as name[arguments], or its name alone. */
	@SuppressWarnings("unchecked")
	private <T> T listener(Class<T> type) {
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
			// A call with no arguments has null args and is recorded as its bare name, e.g.
			// onEnterUISucceed; a single false argument gives isUCVipSucceed[false].
			heard.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
			lastArgs = args;
			return null;
		});
	}

	private String next() {
		// Up to 100 × 50 ms of idling, about five seconds.
		for (int i = 0; i < 100 && heard.isEmpty(); i++) {
			GameHost.idle(50);
		}
		return heard.isEmpty() ? null : heard.remove(0);
	}

	private SsjjUnionSDK sdk() {
		GameHost.connect(ConnectivityManager.TYPE_WIFI);
		game = GameHost.startGame();
		SsjjUnionSDK.initSDK(game, listener(SsjjUnionInitListener.class));
		assertEquals("onInitSucceed[null]", next());
		return SsjjUnionSDK.getInstance(game);
	}

	private SsjjUnionSDK loggedIn() {
		SsjjUnionSDK sdk = sdk();
		sdk.loginSDK(listener(SsjjUnionLoginListener.class));
		assertTrue(next().startsWith("onSucceed"));
		return sdk;
	}

	@Test
	public void anEmptySdkNameIsRefused() {
		game = GameHost.startGame();
		// With extend_sdk_name empty in the app's metadata, initSDK must throw
		// IllegalArgumentException even when given a null listener.
		shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName()).applicationInfo.metaData
				.putString("extend_sdk_name", "");
		assertThrows(IllegalArgumentException.class, () -> SsjjUnionSDK.initSDK(game, null));
	}

	@Test
	public void loginGuestAnswersWithTheGuestSession() {
		sdk().loginGuest(listener(SsjjUnionLoginGuestListener.class));
		assertTrue(next().startsWith("onLoginGuestSucceed"));
		// The guest user's sid is the UC SDK's current sid.
		assertNotNull(UCGameSDK.defaultSDK().getSid());
		assertEquals(UCGameSDK.defaultSDK().getSid(), ((SsjjUnionUCUser) lastArgs[0]).sid);
	}

	@Test
	public void vipStateAndInfoComeFromTheSdk() {
		SsjjUnionSDK sdk = loggedIn();
		sdk.isVip(listener(SsjjUnionVipListener.class));
		assertEquals("isUCVipSucceed[false]", next());

		// VipInfo with status 1, grade 3, two validity dates and two privileges; these fields come
		// back on the user in the same order.
		UCGameSDK.defaultSDK().setVipInfo(new VipInfo(1, 3, "2024-01-01", "2024-12-31",
				new ArrayList<PrivilegeInfo>(Arrays.asList(new PrivilegeInfo(7, 1), new PrivilegeInfo(2, 0)))));
		sdk.isVip(listener(SsjjUnionVipListener.class));
		assertEquals("isUCVipSucceed[true]", next());
		sdk.getVipInfo(listener(SsjjUnionGetVipInfoListener.class));
		assertTrue(next().startsWith("onGetInfoSucceed"));
		SsjjUnionUCUser user = (SsjjUnionUCUser) lastArgs[0];
		assertEquals("1 3 2024-01-01 2024-12-31", user.status + " " + user.grade + " " + user.validFrom + " " + user.validTo);
		StringBuilder privileges = new StringBuilder();
		// Privileges keep their order, 7 enjoyed and 2 not, which gives "7=1 2=0 ".
		for (Privilege privilege : user.privilegeList) {
			privileges.append(privilege.getpId()).append('=').append(privilege.getEnjoy()).append(' ');
		}
		assertEquals("7=1 2=0 ", privileges.toString());
	}

	@Test
	public void vipUiOpensOnlyForALoggedInPlayer() {
		SsjjUnionSDK sdk = loggedIn();
		sdk.enterVipUI(listener(SsjjUnionEnterVipUIListener.class));
		assertEquals("onEnterUISucceed", next());

		sdk.setLogoutNotifyListener(null);
		// With no logout listener set, logoutSDK still ends the session, and the VIP UI then fails
		// with vip.
		sdk.logoutSDK();
		sdk.enterVipUI(listener(SsjjUnionEnterVipUIListener.class));
		assertEquals("onEnterUIFailed[vip]", next());
	}

	@Test
	public void extendDataAndZoneAreRecordedAsStats() throws Exception {
		SsjjUnionSDK sdk = sdk();
		SsjjDataInfo data = new SsjjDataInfo();
		data.dataType = 3;
		data.jsonObject = new JSONObject("{\"level\":2}");
		sdk.submitExtendData(data);
		sdk.notifyZone("1", "zone-1", "role-1");

		StringBuilder records = new StringBuilder();
		// All files are read and joined, so the records are found whichever file holds them.
		for (File file : new File(game.getFilesDir(), "statlog").listFiles()) {
			records.append(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
		}
		// Records are separated by backticks and end in CRLF; indexOf > 0 also requires something
		// before each record.
		assertTrue(records.toString(), records.indexOf("`submitExtendData`3`0`0`119474`{\"level\":2}\r\n") > 0);
		assertTrue(records.toString(), records.indexOf("`notifyZone`1`0`0`119474`zone-1,role-1\r\n") > 0);
	}
}
