// Stand-in for com.netease.nimlib.sdk.StatusCode (NetEase IM SDK): link states reported for a chat room.
package com.netease.nimlib.sdk;

public enum StatusCode {
    UNLOGIN, NET_BROKEN, CONNECTING, LOGINING, LOGINED, KICKOUT
}
