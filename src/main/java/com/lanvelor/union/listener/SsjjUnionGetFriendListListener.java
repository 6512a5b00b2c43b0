/*
 * Callback contract that delivers a list of friend strings on success, a message on failure, or a
 * cancellation.
 */
package com.lanvelor.union.listener;

import java.util.ArrayList;

public interface SsjjUnionGetFriendListListener {
	 public void onGetFriendListSucceed(ArrayList<String> resultFriends);
	 public void onGetFriendListFailed(String message);
	 public void onGetFriendListCancel();
}
