/*
 * Single-method callback that is handed an SsjjTokenInfo once token information is obtained.
 */
package com.lanvelor.union.listener;

import com.lanvelor.union.entry.SsjjTokenInfo;

public interface SsjjUnionTokenInfoListener {

	public void onGotTokenInfo(SsjjTokenInfo tokenInfo);
}
