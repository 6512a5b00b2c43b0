/*
 * Update-check callback contract: separate methods report network, storage and exception errors,
 * forced or normal update progress, no newer version, check failure, and cancellation of either
 * update kind.
 */
package com.lanvelor.union.listener;

public interface SsjjUpdateListener {
    void onNetWorkError();

    void onNotSDCard();

    void onException(String message);

    /**
     * 非强制更新中
     */
    void onNormalUpdateLoading();

    /**
     * 强制更新中
     */
    void onForceUpdateLoading();

    void onNotNewVersion();

    void onCheckVersionFailure();

    void onCancelForceUpdate();// 强制更新取消

    void onCancelNormalUpdate();// 升级更新取消

}
