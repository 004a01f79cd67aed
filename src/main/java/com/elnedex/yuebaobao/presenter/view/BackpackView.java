/*
 * Callbacks that BackpackPresenter drives: refresh results and errors, paging failures, and the
 * loading state while a prop is used.
 */
package com.elnedex.yuebaobao.presenter.view;

import com.elnedex.yuebaobao.net.bean.resp.RespBackpackV2;

public interface BackpackView {

    void showNetworkError();

    /** A prop is being used */
    void showLoading();

    /** Ends what showLoading shows */
    void hideLoading();

    void onPropUsed(String id);

    void loadMoreFailed();

    void finishRefresh();

    void onBackpackLoaded(RespBackpackV2 resp, boolean isRefresh);
}
