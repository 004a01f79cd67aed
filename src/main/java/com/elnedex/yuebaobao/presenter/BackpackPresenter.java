/*
 * Pages the backpack for the current typeId and keeps offset equal to the number of props the
 * server still lists before the next page. load either refreshes from 0 or continues at offset.
 * usePropItem lowers offset when a prop runs out, so paging does not skip one. attachView must run
 * first; no method checks for a missing view.
 */
package com.elnedex.yuebaobao.presenter;

import com.elnedex.yuebaobao.data.api.BackpackApi;
import com.elnedex.yuebaobao.data.rx.observer.ApiObserver;
import com.elnedex.yuebaobao.net.bean.resp.RespBackpackV2;
import com.elnedex.yuebaobao.presenter.view.BackpackView;
import com.elnedex.yuebaobao.util.ToastUtil;

/**
 * Loads the backpack page by page, of one prop type or all (""), and uses props.
 */
public class BackpackPresenter {

    /**
     * Public, so a screen can change the page size; it is read at each request.
     */
    public int pageSize = 10;
    private BackpackView view;
    private String typeId = "";
    /** Props of the current type loaded so far: where the next page starts */
    private int offset;

    public void attachView(BackpackView view) {
        this.view = view;
    }

    public void loadData() {
        load(true);
    }

    public void loadMore() {
        load(false);
    }

    public void loadPropsByType(String typeId) {
        this.typeId = typeId;
        loadData();
    }

    private void load(final boolean refresh) {
        // The start row is read when the request is sent, and offset is read again when the reply
        // arrives.
        BackpackApi.getBackpack(typeId, refresh ? 0 : offset, pageSize).subscribe(new ApiObserver<RespBackpackV2>() {
            @Override
            public void onSuccess(RespBackpackV2 resp) {
                // For example, a refresh returning 10 props sets offset to 10; a following
                // loadMore returning 4 sets it to 14.
                offset = (refresh ? 0 : offset) + resp.getPropList().size();
                view.onBackpackLoaded(resp, refresh);
            }

            @Override
            public void onApiError(int code, String msg, Object data) {
                // API errors get the same handling as network errors.
                onNetError(msg);
            }

            @Override
            public void onNetError(String msg) {
                if (refresh) {
                    view.finishRefresh();
                    view.showNetworkError();
                } else {
                    view.loadMoreFailed();
                }
            }
        });
    }

    public void usePropItem(final String id) {
        view.showLoading();
        BackpackApi.useProp(id).subscribe(new ApiObserver<RespBackpackV2.Prop>() {
            @Override
            public void onSuccess(RespBackpackV2.Prop prop) {
                view.hideLoading();
                // a prop used up leaves the server's list, so the next page starts one earlier
                if (prop.count <= 0) {
                    // For example, offset 14 becomes 13 when the used prop's count drops to 0.
                    offset--;
                }
                view.onPropUsed(id);
            }

            @Override
            public void onApiError(int code, String msg, Object data) {
                onNetError(msg);
            }

            @Override
            public void onNetError(String msg) {
                view.hideLoading();
                ToastUtil.show(msg);
            }
        });
    }
}
