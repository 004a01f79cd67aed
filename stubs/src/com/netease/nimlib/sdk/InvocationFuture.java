// Stand-in for com.netease.nimlib.sdk.InvocationFuture (NetEase IM SDK): the pending answer of an IM call.
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
    /** The callback is called once, on the main thread. */
    void setCallback(RequestCallback<T> callback);
}
