/*
 * Payment callback contract: the SsjjOrderInfo on success, a message on failure, or a bare
 * cancellation.
 */
package com.lanvelor.union.listener;

import com.lanvelor.union.entry.SsjjOrderInfo;

public interface SsjjUnionPayListener {
    void paySucceed(SsjjOrderInfo ssjjOrderInfo);

    void payFailed(String msg);

    void payCancel();
}
