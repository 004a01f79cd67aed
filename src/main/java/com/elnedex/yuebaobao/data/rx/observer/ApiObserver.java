/*
 * RxJava observer that splits errors into server error codes and everything else. Subclasses
 * override onSuccess and, when needed, the two error hooks.
 */
package com.elnedex.yuebaobao.data.rx.observer;

import com.elnedex.ybb.R;
import com.elnedex.yuebaobao.net.util.ApiException;
import com.elnedex.yuebaobao.util.ToastUtil;

import io.reactivex.observers.DisposableObserver;

/**
 * 接口回调：成功 onSuccess；服务端返回错误码 onApiError；网络等其它错误 onNetError（默认提示网络异常）
 */
public abstract class ApiObserver<T> extends DisposableObserver<T> {

    public abstract void onSuccess(T t);

    /** By default the server's message is shown. */
    public void onApiError(int code, String msg, Object data) {
        ToastUtil.show(msg);
    }

    /** By default the network error text is shown. */
    public void onNetError(String msg) {
        ToastUtil.showRes(R.string.net_error);
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        // Only ApiException carries a code and data; any other throwable goes to onNetError.
        if (e instanceof ApiException) {
            ApiException api = (ApiException) e;
            onApiError(api.code, api.getMessage(), api.data);
        } else {
            // msg may be null; the default ignores it.
            onNetError(e.getMessage());
        }
    }

    @Override
    public void onComplete() {
    }
}
