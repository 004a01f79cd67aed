// Stand-in for com.netease.nimlib.sdk.ResponseCode (NetEase IM SDK): the answer codes the IM stand-in gives.
package com.netease.nimlib.sdk;

public final class ResponseCode {
    public static final int RES_SUCCESS = 200;
    /** No permission (e.g. a normal member kicking someone). */
    public static final int RES_FORBIDDEN = 403;
    /** No such room / member, or not in the room. */
    public static final int RES_ENONEXIST = 404;
    /** Bad argument. */
    public static final int RES_EPARAM = 414;
    public static final int RES_EXCEPTION = 1000;
    /** The chat room is closed. */
    public static final int RES_CHATROOM_CLOSED = 13002;
    /** The account is on the chat room's black list. */
    public static final int RES_CHATROOM_BLACKLIST = 13003;
    /** The account is muted in the chat room. */
    public static final int RES_CHATROOM_MUTED = 13004;

    private ResponseCode() {
    }
}
