/*
 * Screen contract for recharging: it exposes its Context and Activity, shows loading, and receives
 * member open info, user info or a cancelled payment.
 */
package com.elnedex.yuebaobao.presenter.view;

import android.app.Activity;
import android.content.Context;

import com.elnedex.yuebaobao.net.bean.resp.RespMemberOpenInfo;
import com.elnedex.yuebaobao.net.bean.resp.RespUserInfo;

public interface RechargeView {

    Context getContext();

    Activity getActivity();

    void showLoading();

    void hideLoading();

    void onPayCancelled();

    void showMemberOpenInfo(RespMemberOpenInfo info);

    void showUserInfo(RespUserInfo info);
}
