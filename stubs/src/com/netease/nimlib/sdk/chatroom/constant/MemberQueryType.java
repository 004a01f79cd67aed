// Stand-in for com.netease.nimlib.sdk.chatroom.constant.MemberQueryType (NetEase IM SDK): which chat-room members fetchRoomMembers lists.
package com.netease.nimlib.sdk.chatroom.constant;

public enum MemberQueryType {
    /** Fixed members (creator, admins, normal, limited) who are online, latest entered first. */
    ONLINE_NORMAL,
    /** Online guests, latest entered first. */
    GUEST_DESC
}
