/*
 * Loads pages of recharge history for a RechargeHistoryView and keeps a row offset that each
 * successful response moves forward, so the next load starts where the last page ended. Callers
 * set queryType and listMode and attach the view, then call reset to start from row 0 or
 * refresh/loadHistory to continue from the current offset.
 */
package com.elnedex.yuebaobao.presenter;

import androidx.lifecycle.Lifecycle;

import com.elnedex.yuebaobao.network.api.GiftApi;
import com.elnedex.yuebaobao.network.rx.RxTransformers;
import com.elnedex.yuebaobao.data.rx.observer.ApiObserver;
import com.elnedex.yuebaobao.presenter.view.RechargeHistoryView;
import com.elnedex.yuebaobao.util.ToastUtil;
import com.elnedex.yuebaobao.net.bean.resp.RespRechargeHistory;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;

public class RechargeHistoryPresenter implements PresenterBase<RechargeHistoryView> {

    RechargeHistoryView view;

    private int offset = 0;

    private String queryType;

    /**
     * A value of 1 selects getRechargeList; any other value, including the default 0, selects
     * getRechargeListMore.
     */
    private int listMode;

    /**
     * Loads from the current offset rather than row 0; reset is the way to start over.
     */
    @Override
    public void refresh() {
        loadHistory();
    }

    public void reset() {
        this.offset = 0;
        loadHistory();
    }

    public void setQueryType(String queryType) {
        this.queryType = queryType;
    }

    @Override
    public void attachView(RechargeHistoryView view) {
        this.view = view;
    }

    /**
     * 从当前偏移加载记录
     */
    public void loadHistory() {
        Observable<RespRechargeHistory> observable = null;
        if (this.listMode == 1) {
            observable = GiftApi.getRechargeList(offset, queryType);
        } else {
            observable = GiftApi.getRechargeListMore(offset, queryType);
        }
        // The view must be attached first because its lifecycle owner scopes the subscription, and
        // AutoDispose drops the callbacks once that owner reaches ON_DESTROY.
        observable.compose(RxTransformers.<RespRechargeHistory>ioToMain()).as(AutoDispose.<RespRechargeHistory>autoDisposable(AndroidLifecycleScopeProvider.from(view.getLifecycleOwner(), Lifecycle.Event.ON_DESTROY))).subscribe(new ApiObserver<RespRechargeHistory>() {
            @Override
            public void onSuccess(RespRechargeHistory resp) {
                boolean isRefresh = resp.rowStart == 0;
                // Example: rowStart 20 with 10 rows gives offset 30, so the next load asks for row
                // 30 onward; only a page with rowStart 0 is passed to the view as a refresh.
                offset = resp.rowStart + resp.rechargeList.size();
                view.showHistory(resp, isRefresh);
            }

            @Override
            public void onApiError(int code, String msg, Object o) {
                ToastUtil.show(msg);
            }

            @Override
            public void onNetError(String msg) {
                view.showError();
            }
        });
    }

    public void setListMode(int listMode) {
        this.listMode = listMode;
    }
}
