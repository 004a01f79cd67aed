/*
 * Loads the PK settings and sends PK invites, reporting to the injected ChatRoomPKView. The view
 * is also the LifecycleOwner that AutoDispose uses, so replies arriving after its lifecycle ends
 * are dropped.
 */
package com.elnedex.yuebaobao.presenter;

import com.elnedex.yuebaobao.data.api.PkApi;
import com.elnedex.yuebaobao.data.rx.observer.ApiObserver;
import com.elnedex.yuebaobao.net.bean.resp.BaseResponseEntity;
import com.elnedex.yuebaobao.net.bean.resp.RespPKConfig;
import com.elnedex.yuebaobao.presenter.view.ChatRoomPKView;
import com.elnedex.yuebaobao.util.ToastUtil;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import javax.inject.Inject;

/**
 * The owner's PK screen: the PK durations and the invite of two members to a PK.
 */
public class PresenterChatRoomPK {

    private final ChatRoomPKView view;

    @Inject
    public PresenterChatRoomPK(ChatRoomPKView view) {
        this.view = view;
    }

    public void getPkConfig() {
        // Errors use ApiObserver's default handling; only a successful config reaches the view.
        PkApi.getPkConfig()
                .as(AutoDispose.<RespPKConfig>autoDisposable(AndroidLifecycleScopeProvider.from(view)))
                .subscribe(new ApiObserver<RespPKConfig>() {
                    @Override
                    public void onSuccess(RespPKConfig resp) {
                        view.onPkConfigLoaded(resp);
                    }
                });
    }

    /**
     * @param time the PK duration in seconds
     */
    public void invitePk(String roomId, String fromUserId, String toUserId, long time) {
        view.showLoading();
        // time passes through unchanged, so callers must give seconds, for example 300 for five
        // minutes.
        PkApi.invitePk(roomId, fromUserId, toUserId, time)
                .as(AutoDispose.<BaseResponseEntity>autoDisposable(AndroidLifecycleScopeProvider.from(view)))
                .subscribe(new ApiObserver<BaseResponseEntity>() {
                    @Override
                    public void onSuccess(BaseResponseEntity resp) {
                        // onPkRequestSuccess runs before onInviteSuccess on each success.
                        view.onPkRequestSuccess();
                        view.onInviteSuccess();
                    }

                    @Override
                    public void onApiError(int code, String msg, Object data) {
                        // API errors and network errors take the same path: the failure callback,
                        // then a toast with the message.
                        view.onPkRequestFailed();
                        ToastUtil.show(msg);
                    }

                    @Override
                    public void onNetError(String msg) {
                        view.onPkRequestFailed();
                        ToastUtil.show(msg);
                    }
                });
    }
}
