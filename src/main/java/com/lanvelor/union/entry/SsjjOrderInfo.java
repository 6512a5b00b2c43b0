/*
 * Public-field order record: id, amount as text, pay type and its name.
 */
package com.lanvelor.union.entry;

public class SsjjOrderInfo {
	public String orderId;
	public String orderAmount;
	public int payType;
	public String payWayName;
}
