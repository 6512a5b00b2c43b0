/*
 * Checks the order id that getOrderId makes for platform 59: ten digits of local time, then the
 * app id, the platform and the last argument, joined by underscores. The ten digits parse as
 * MMddHHmmss once the current year is put in front, they must lie within a minute of now, and they
 * are exactly the orderId the stub server receives. results is filled by the listener from
 * SsjjUnionSdkLogTest, and poll does not wait, so the Bundle must be there by the time getOrderId
 * returns.
 */
package com.lanvelor.union;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Platform 59 in its own JVM, as SsjjUnionSdkLog keeps the platform of its first caller. */
@RunWith(RobolectricTestRunner.class)
public class OrderId59Test {

	@Test
	public void orderIdTimeIsCutByFourAtEachEnd() throws Exception {
		BlockingQueue<Object> results = new LinkedBlockingQueue<Object>();
		StubServer server = StubServer.start();
		try {
			SsjjUnionSdkLog log = SsjjUnionSdkLog.getInstance(RuntimeEnvironment.getApplication(), "1107", "59");
			log.getOrderId("1", "0", "6", "1", "0", "1", "10086", "0", "1", "7", SsjjUnionSdkLogTest.listener(results, server));
			String orderId = ((Bundle) results.poll()).getString("orderId"), time = orderId.substring(0, 10);
			assertTrue(orderId, orderId.matches("\\d{10}_1107_59_7"));
			String year = new SimpleDateFormat("yyyy").format(new Date());
			// The year plus the ten digits makes the 14 digits of yyyyMMddHHmmss.
			long at = new SimpleDateFormat("yyyyMMddHHmmss").parse(year + time).getTime();
			assertTrue(time, Math.abs(at - System.currentTimeMillis()) < 60000);
			// The server receives only the ten time digits, not the whole id.
			assertEquals(time, server.await("/order/", 5000).params.get("orderId"));
		} finally {
			server.stop();
		}
	}
}
