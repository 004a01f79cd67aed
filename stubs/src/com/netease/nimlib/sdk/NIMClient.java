// Stand-in for com.netease.nimlib.sdk.NIMClient (NetEase IM SDK): hands out the in-process IM services of StubIMServer.
package com.netease.nimlib.sdk;

public final class NIMClient {
    private NIMClient() {
    }

    /** The service singleton for MsgService, MsgServiceObserve, ChatRoomService or ChatRoomServiceObserver. */
    public static <T> T getService(Class<T> clazz) {
        return StubIMServer.get().service(clazz);
    }
}
