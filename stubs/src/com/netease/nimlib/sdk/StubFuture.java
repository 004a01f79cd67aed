// Stand-in for the NetEase IM SDK's call futures (not a NetEase class): a finished call whose answer is posted to the main thread.
package com.netease.nimlib.sdk;

final class StubFuture<T> implements AbortableFuture<T> {
    private final int code;
    private final T result;
    private Runnable abortAction;
    private boolean aborted;
    private boolean answered;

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

    StubFuture<T> onAbort(Runnable action) {
        abortAction = action;
        return this;
    }

    @Override
    public void setCallback(final RequestCallback<T> callback) {
        if (callback == null) {
            return;
        }
        StubIMServer.post(() -> {
            if (aborted) {
                return;
            }
            answered = true;
            if (code == ResponseCode.RES_SUCCESS) {
                callback.onSuccess(result);
            } else {
                callback.onFailed(code);
            }
        });
    }

    @Override
    public boolean abort() {
        if (aborted || answered) {
            return false;
        }
        aborted = true;
        if (abortAction != null) {
            abortAction.run();
        }
        return true;
    }
}
