// Stand-in for com.netease.nimlib.sdk.msg.constant.NotificationType (NetEase IM SDK): the chat-room events the IM stand-in announces or the app checks.
package com.netease.nimlib.sdk.msg.constant;

public enum NotificationType {
    ChatRoomMemberIn,
    ChatRoomMemberExit,
    ChatRoomMemberKicked,
    ChatRoomMemberMuteAdd,
    ChatRoomMemberMuteRemove,
    ChatRoomMemberBlackAdd,
    ChatRoomManagerAdd,
    ChatRoomManagerRemove,
    ChatRoomClose
}
