package com.elnedex.yuebaobao.data.rx.observer;

import com.elnedex.yuebaobao.net.util.ApiException;

import io.reactivex.observers.DisposableObserver;

/**
 * 接口回调：成功 onSuccess；服务端返回错误码 onApiError；网络等其它错误 onNetError
 */
public abstract class ApiObserver<T> extends DisposableObserver<T> {

    public abstract void onSuccess(T t);

    public abstract void onApiError(int code, String msg, Object data);

    public abstract void onNetError(String msg);

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof ApiException) {
            ApiException api = (ApiException) e;
            onApiError(api.code, api.getMessage(), api.data);
        } else {
            onNetError(e.getMessage());
        }
    }

    @Override
    public void onComplete() {
    }
}
