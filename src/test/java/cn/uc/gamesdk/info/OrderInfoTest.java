/*
 * Checks that an OrderInfo read back through Create from its own JSON object has the same fields,
 * and that a JSON object without payWay reads back with pay way 0.
 */
package cn.uc.gamesdk.info;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrderInfoTest {

	/**
	 * Joins the four fields with spaces, so one assertEquals compares them all; the float 6.5f
	 * prints as 6.5.
	 */
	private static String fields(OrderInfo order) {
		return order.getOrderId() + " " + order.getOrderAmount() + " " + order.getPayWay() + " " + order.getPayWayName();
	}

	@Test
	public void itsJsonReadsBackAsAnEqualOrder() throws Exception {
		OrderInfo order = new OrderInfo();
		order.setOrderId("UC1001");
		order.setOrderAmount(6.5f);
		order.setPayWay(3);
		order.setPayWayName("alipay");
		assertEquals("UC1001 6.5 3 alipay", fields(OrderInfo.Create(order.getJsonObject())));

		JSONObject withoutWay = order.getJsonObject();
		// Only payWay is removed, so the id, amount and way name must still read back unchanged.
		withoutWay.remove("payWay");
		assertEquals("UC1001 6.5 0 alipay", fields(OrderInfo.Create(withoutWay)));
	}
}
