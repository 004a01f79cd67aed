// Stand-in for the NetEase IM SDK's call futures (not a NetEase class): a finished call whose answer is posted to the main thread.
package com.netease.nimlib.sdk;

final class StubFuture<T> implements InvocationFuture<T> {
    private final int code;
    private final T result;

    private StubFuture(int code, T result) {
        this.code = code;
        this.result = result;
    }

    static <T> StubFuture<T> ok(T result) {
        return new StubFuture<>(ResponseCode.RES_SUCCESS, result);
    }

    static <T> StubFuture<T> fail(int code) {
        return new StubFuture<>(code, null);
    }

    @Override
    public void setCallback(final RequestCallback<T> callback) {
        if (callback == null) {
            return;
        }
        StubIMServer.post(() -> {
            if (code == ResponseCode.RES_SUCCESS) {
                callback.onSuccess(result);
            } else {
                callback.onFailed(code);
            }
        });
    }
}
