// Stand-in for com.netease.nimlib.sdk.chatroom.constant.MemberType (NetEase IM SDK): a chat-room member's role.
package com.netease.nimlib.sdk.chatroom.constant;

public enum MemberType {
    UNKNOWN, GUEST, LIMITED, NORMAL, CREATOR, ADMIN
}
