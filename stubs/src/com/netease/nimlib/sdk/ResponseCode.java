// Stand-in for com.netease.nimlib.sdk.ResponseCode (NetEase IM SDK): the answer codes the IM stand-in gives.
package com.netease.nimlib.sdk;

public final class ResponseCode {
    public static final int RES_SUCCESS = 200;
    public static final int RES_FORBIDDEN = 403;
    /** No such room / member, or not in the room. */
    public static final int RES_ENONEXIST = 404;
    public static final int RES_EPARAM = 414;
    public static final int RES_EXCEPTION = 1000;
    public static final int RES_CHATROOM_MUTED = 13004;

    private ResponseCode() {
    }
}
