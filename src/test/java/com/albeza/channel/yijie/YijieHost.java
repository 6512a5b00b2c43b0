package com.albeza.channel.yijie;

import com.albeza.AlbeZa;
import com.albeza.entity.OrderInfo;
import com.albeza.entity.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The AlbeZa host's part in tests: notifiers that write down what the adapters report. */
public class YijieHost {

	/** Sets all six notifiers; the list gets lines such as "login 1001" or "paid yijie@3 cp-1 role=1". */
	public static List<String> setNotifiers() {
		// Synchronized, so notifiers called on other threads can add without losing entries.
		final List<String> seen = Collections.synchronizedList(new ArrayList<String>());
		AlbeZa host = AlbeZa.getInstance();
		host.setInitNotifier(new AlbeZa.InitNotifier() {
			public void onSuccess() {
				seen.add("init");
			}

			// Only the message is recorded; trace is dropped.
			public void onFailed(String message, String trace) {
				seen.add("init failed " + message);
			}
		});
		host.setLoginNotifier(new AlbeZa.LoginNotifier() {
			public void onSuccess(UserInfo user) {
				seen.add("login " + user.getUID());
			}

			public void onFailed(String message, String trace) {
				seen.add("login failed " + message);
			}
		});
		host.setLogoutNotifier(() -> seen.add("logout"));
		host.setSwitchAccountNotifier(user -> seen.add("switch " + user.getUID()));
		host.setPayNotifier(new AlbeZa.PayNotifier() {
			public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
				seen.add("paid " + sdkOrderID + " " + cpOrderID + " " + extrasParams);
			}

			// Failure lines record cpOrderID and trace, not the message, e.g. "unpaid cp-1 sdk pay
			// failed".
			public void onFailed(String cpOrderID, String message, String trace) {
				seen.add("unpaid " + cpOrderID + " " + trace);
			}
		});
		host.setExitNotifier(new AlbeZa.ExitNotifier() {
			public void onNoExiterProvide() {
				seen.add("no exiter");
			}

			public void onSDKExit() {
				seen.add("exit");
			}
		});
		// The same list the notifiers fill, so it grows as later calls report.
		return seen;
	}

	/** The host's order "cp-1" for count items of goods costing amount in all. */
	public static OrderInfo order(String goods, double amount, int count) {
		OrderInfo order = new OrderInfo();
		order.setCpOrderID("cp-1");
		order.setGoodsName(goods);
		// amount is the total for all count items. 6.0 goes out as 600 units split over count.
		order.setAmount(amount);
		order.setCount(count);
		// Echoed back as the last part of the "paid" line.
		order.setExtrasParams("role=1");
		return order;
	}
}
