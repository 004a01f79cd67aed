/*
 * Screen contract that MinePresenter reports to; getLifecycleProvider supplies the Lifecycle that
 * AutoDispose binds each request to.
 */
package com.elnedex.yuebaobao.presenter.view;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.elnedex.yuebaobao.net.bean.resp.RespAppInit;
import com.elnedex.yuebaobao.net.bean.resp.RespMember;

public interface MineView {

    Context getHostContext();

    Lifecycle getLifecycleProvider();

    void onAppInitLoaded(RespAppInit respAppInit);

    void onMemberLoaded(RespMember member);

    void onUserDataLoaded(Object o);
}
