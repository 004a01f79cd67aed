// Stand-in for com.netease.nimlib.sdk.RequestCallback (NetEase IM SDK): the answer to an IM call, on the main thread.
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T param);

    /** code: a ResponseCode other than RES_SUCCESS. */
    void onFailed(int code);

    void onException(Throwable exception);
}
