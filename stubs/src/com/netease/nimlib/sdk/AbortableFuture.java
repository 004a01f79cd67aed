// Stand-in for com.netease.nimlib.sdk.AbortableFuture (NetEase IM SDK): a pending IM call that can be called off.
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> extends InvocationFuture<T> {
    /** Calls the operation off (entering a room is undone); its callback is then not called. */
    boolean abort();
}
