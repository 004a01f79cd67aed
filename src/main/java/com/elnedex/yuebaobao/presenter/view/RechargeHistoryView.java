/*
 * Screen contract for recharge history: receives a page of records with a refresh flag, or an
 * error.
 */
package com.elnedex.yuebaobao.presenter.view;

import androidx.lifecycle.LifecycleOwner;

import com.elnedex.yuebaobao.net.bean.resp.RespRechargeHistory;

public interface RechargeHistoryView {

    LifecycleOwner getLifecycleOwner();

    void showHistory(RespRechargeHistory history, boolean isRefresh);

    void showError();
}
