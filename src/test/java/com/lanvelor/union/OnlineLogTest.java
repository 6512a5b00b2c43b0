/*
 * Plays the log server on local port 80 with the JDK HttpServer, answering init_info with a fixed
 * serverTime and a 5-second online interval and every other path with a settable answer. The test
 * checks that onlineData in the info_log preferences is cleared when an online log is answered 1
 * and kept when it is answered -2, that a log's eventTime counts from the server time, and that
 * the timed online log goes out under the latest server login. Each handled path is queued in
 * received only after its answer is sent, so polling the queue orders the steps.
 */
package com.lanvelor.union;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import com.elnerex.sy4399.GameHost;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The log server is played here, so that its time lies years before the device clock and it can
 * refuse an online log that the stub server would accept.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineLogTest {
	/**
	 * Seconds, years before the device clock, so an eventTime taken from the device clock would
	 * fall outside the asserted range.
	 */
	private static final long SERVER_TIME = 1500000000L;

	@Test
	public void onlineDataIsClearedOnlyWhenAcceptedAndLogsCarryTheServerTime() throws Exception {
		BlockingQueue<String> received = new LinkedBlockingQueue<String>();
		// A one-element array, so that the handler lambda sees later changes to the answer.
		String[] answer = { "1" };
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			if (path.equals("/init_info.php"))
				sleep(1000);
			byte[] body = (path.equals("/init_info.php") ? "{\"serverTime\":" + SERVER_TIME
					+ ",\"sendIntervalForOnlineLog\":5,\"sendOnlyWifiForOnlineLog\":0}" : answer[0])
					.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
			// The path is queued after the answer is written and the exchange closed, so a polled
			// entry means the client already has its answer.
			received.add(path + "?" + exchange.getRequestURI().getQuery());
		});
		server.start();
		try {
			long start = System.currentTimeMillis();
			GameHost.connect(ConnectivityManager.TYPE_WIFI);
			Context app = RuntimeEnvironment.getApplication();
			// getInstance is called twice, and the test then expects two init_info requests.
			SsjjUnionSdkLog.getInstance(app, "1107", "5");
			SsjjUnionSdkLog log = SsjjUnionSdkLog.getInstance(app, "1107", "5");
			for (int i = 0; i < 2; i++)
				assertTrue(received.poll(5, TimeUnit.SECONDS).startsWith("/init_info.php"));
			SharedPreferences saved = app.getSharedPreferences("info_log", Context.MODE_PRIVATE);

			saved.edit().putString("onlineData", "1_300").commit();
			log.userOnlineLog("1_300", "10086", "1");
			assertTrue(received.poll(10, TimeUnit.SECONDS).startsWith("/user_online.php"));
			// The preference is cleared asynchronously; this waits up to 100 × 20 ms = 2 s.
			for (int i = 0; i < 100 && !saved.getString("onlineData", "").isEmpty(); i++)
				Thread.sleep(20);
			assertEquals("", saved.getString("onlineData", null));

			answer[0] = "-2";
			saved.edit().putString("onlineData", "2_600").commit();
			// The upper bound for eventTime: whole seconds since the test began, plus one, e.g.
			// 3400 ms gives 4.
			long seconds = (System.currentTimeMillis() - start) / 1000 + 1;
			log.userOnlineLog("2_600", "10086", "1");
			String refused = received.poll(10, TimeUnit.SECONDS);
			// Half a second for any clearing to happen before checking that the refused data is
			// kept.
			Thread.sleep(500);
			assertEquals("2_600", saved.getString("onlineData", null));

			// Both init answers came while the clock was not running: it still counts once a second.
			long eventTime = new JSONObject(refused.substring(refused.indexOf("data=") + 5)).getLong("eventTime");
			assertTrue(eventTime + " after " + seconds + " s", eventTime >= SERVER_TIME && eventTime <= SERVER_TIME + seconds);

			// The timed online log goes out under the latest server login.
			log.loginServerLog("1", "10086", "a", "1");
			// Two server logins; the uid and server id of the second must appear in the online
			// log.
			log.loginServerLog("1", "10087", "b", "2");
			String online;
			// Other requests are skipped until an online log arrives; 15 s covers the 5 s
			// interval.
			do
				online = received.poll(15, TimeUnit.SECONDS);
			while (!online.startsWith("/user_online.php"));
			JSONObject data = new JSONObject(online.substring(online.indexOf("data=") + 5));
			assertEquals("10087", data.getString("uid"));
			assertEquals("2", data.getString("serverId"));
		} finally {
			server.stop(0);
		}
	}

	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
