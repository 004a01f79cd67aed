/*
 * Screen contract for PresenterChatRoomPK; extending LifecycleOwner lets the presenter bind its
 * requests to the screen's lifecycle.
 */
package com.elnedex.yuebaobao.presenter.view;

import androidx.lifecycle.LifecycleOwner;

import com.elnedex.yuebaobao.net.bean.resp.RespPKConfig;

public interface ChatRoomPKView extends LifecycleOwner {

    void showLoading();

    void onInviteSuccess();

    void onPkConfigLoaded(RespPKConfig data);

    void onDataLoaded(Object data);

    void onPkRequestSuccess();

    void onPkRequestFailed();
}
