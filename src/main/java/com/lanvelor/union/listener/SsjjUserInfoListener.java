/*
 * Single-method callback that is handed an SsjjUser holding the obtained user information.
 */
package com.lanvelor.union.listener;

import com.lanvelor.union.entry.SsjjUser;

public interface SsjjUserInfoListener {
    void onGotUserInfo(SsjjUser ssjjUser);
}
