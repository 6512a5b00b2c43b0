/*
 * Robolectric tests that run the game's union-SDK logging against a local StubServer, which is
 * stopped in each finally block. The first test drives init and login through GameHost and
 * UnionUCHelper and sends more logs through SsjjUnionSdkLog. It then expects each of nine .php log
 * requests to reach the server and be answered "1". The second test checks the order flow of
 * getOrderId and how a failure is reported once the server is gone.
 */
package com.lanvelor.union;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.net.ConnectivityManager;
import android.os.Bundle;

import com.elnerex.sy4399.GameHost;
import com.elnerex.sy4399.uc.UnionUCHelper;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SsjjUnionSdkLogTest {

	@Test
	public void everyLogReachesTheLogServerAndIsAccepted() throws Exception {
		StubServer server = StubServer.start();
		try {
			GameHost.connect(ConnectivityManager.TYPE_WIFI);
			GameHost.startGame();
			UnionUCHelper.initSDK();
			assertNotNull(GameHost.awaitNative("nativeUnionUCInitResult", 10000));
			UnionUCHelper.showLoginView();
			UnionUCHelper.loginGameLog("10086");
			UnionUCHelper.createRoleLog("1", "role-1");
			UnionUCHelper.roleLevelLog("2", "1");
			UnionUCHelper.loginServerLog("1");
			assertNotNull(GameHost.awaitNative("nativeUnionUCLoginFinished", 5000));
			SsjjUnionSdkLog log = SsjjUnionSdkLog.getInstance(UnionUCHelper.getActivity(), "1107", "5");
			log.downloadActiveLog();
			log.downloadActiveSmallLog();
			log.userOnlineLog("2_0", "10086", "1");

			// Each path is awaited in turn with its own wait. The path is also the assertion
			// message, so a failure names the log that never arrived or was not answered "1".
			for (String path : new String[] { "activity_open", "activity_before_login", "download_activity",
					"download_activity_small", "user_create_role", "user_login", "role_level", "user_server_login",
					"user_online" }) {
				StubServer.Request request = server.await("/" + path + ".php", 10000);
				assertNotNull(path, request);
				assertEquals(path, "1", request.answer);
			}
		} finally {
			server.stop();
		}
	}

	@Test
	public void orderIdIsHandedOverAtOnceThenOrderedAndPaid() throws Exception {
		BlockingQueue<Object> results = new LinkedBlockingQueue<Object>();
		SsjjUnionSdkLog log = SsjjUnionSdkLog.getInstance(RuntimeEnvironment.getApplication(), "1107", "5");
		StubServer server = StubServer.start();
		try {
			log.getOrderId("1", "0", "6", "1", "0", "1", "10086", "0", "1", "7", listener(results, server));
			// poll does not wait, so the bundle must already be queued when getOrderId returns.
			// ordersBefore 0 shows the listener ran before the server had any /order/ request.
			Bundle handed = (Bundle) results.poll();
			// The first 18 characters of the id (the digits before _1107_5_7) are what the
			// server's orderId parameter, runOrderId and isPaid are all checked against.
			String orderId = handed.getString("orderId"), time = orderId.substring(0, 18);
			assertEquals(0, handed.getInt("ordersBefore", -1));
			assertTrue(orderId, orderId.matches("\\d{18}_1107_5_7"));

			StubServer.Request order = server.await("/order/", 5000);
			assertEquals(time, order.params.get("orderId"));
			assertEquals("1", order.answer);
			log.runOrderId(time);
			assertNotNull(server.await("/demo/pay.php", 5000));
			assertTrue(server.isPaid(time));
		} finally {
			server.stop();
		}
		// With the server stopped, the bundle must still come at once. The failure comes later as
		// an SsjjsyException, awaited for up to 10 seconds.
		log.getOrderId("1", "0", "6", "1", "0", "1", "10086", "0", "1", "7", listener(results, null));
		assertTrue(results.poll() instanceof Bundle);
		assertTrue(results.poll(10, TimeUnit.SECONDS) instanceof SsjjsyException);
	}

	/** Puts the handed bundle, with the number of orders the server had by then, or the exception in results. */
	static SsjjsyDialogListener listener(BlockingQueue<Object> results, StubServer server) {
		return new SsjjsyDialogListener() {
			public void onComplete(Bundle values) {
				// server is null for the call made after stop, so no order count is added then.
				if (server != null)
					values.putInt("ordersBefore", server.received("/order/").size());
				results.add(values);
			}

			public void onSsjjsyException(SsjjsyException e) {
				results.add(e);
			}
		};
	}
}
