/*
 * Fires the tab's requests and passes their results to MineView. Each request is bound with
 * AutoDispose to the view's Lifecycle, so a late reply is dropped once that lifecycle reaches its
 * matching end event. attachView must come first, since every request reads the view's lifecycle.
 */
package com.elnedex.yuebaobao.presenter;

import com.elnedex.yuebaobao.app.AppConfig;
import com.elnedex.yuebaobao.data.api.AppApi;
import com.elnedex.yuebaobao.data.rx.observer.ApiObserver;
import com.elnedex.yuebaobao.manager.user.UserInfoManager;
import com.elnedex.yuebaobao.net.bean.resp.RespAppInit;
import com.elnedex.yuebaobao.net.bean.resp.RespMember;
import com.elnedex.yuebaobao.presenter.view.MineView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

/**
 * Loads the Mine tab's data: the app-init (counts, badges, dress) and the user's own account.
 */
public class MinePresenter {

    private MineView view;

    public void attachView(MineView view) {
        this.view = view;
    }

    /**
     * First load of the tab.
     */
    public void init() {
        refresh();
    }

    public void refresh() {
        // App-init and user data are requested independently, so the two view callbacks can arrive
        // in either order.
        AppApi.getAppInit()
                .as(AutoDispose.<RespAppInit>autoDisposable(AndroidLifecycleScopeProvider.from(view.getLifecycleProvider())))
                .subscribe(new ApiObserver<RespAppInit>() {
                    @Override
                    public void onSuccess(RespAppInit respAppInit) {
                        // The parsed config is stored before the view is told, so the view's
                        // handler already reads the new AppConfig values.
                        AppConfig.setAppInit(respAppInit.parse());
                        view.onAppInitLoaded(respAppInit);
                    }
                });
        // User info goes through UserInfoManager, tied to the same lifecycle, rather than straight
        // through AppApi.
        UserInfoManager.getInstance().refresh(view::onUserDataLoaded, view.getLifecycleProvider());
    }

    public void requestMember() {
        // Failures are left to ApiObserver's own error handling; only success reaches the view.
        AppApi.getMember()
                .as(AutoDispose.<RespMember>autoDisposable(AndroidLifecycleScopeProvider.from(view.getLifecycleProvider())))
                .subscribe(new ApiObserver<RespMember>() {
                    @Override
                    public void onSuccess(RespMember member) {
                        view.onMemberLoaded(member);
                    }
                });
    }
}
