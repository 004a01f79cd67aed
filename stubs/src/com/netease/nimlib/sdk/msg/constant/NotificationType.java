// Stand-in for com.netease.nimlib.sdk.msg.constant.NotificationType (NetEase IM SDK): the chat-room events the IM stand-in announces.
package com.netease.nimlib.sdk.msg.constant;

public enum NotificationType {
    undefined,
    ChatRoomMemberIn,
    ChatRoomMemberExit,
    ChatRoomMemberKicked,
    ChatRoomManagerAdd,
    ChatRoomManagerRemove,
    ChatRoomMemberMuteAdd,
    ChatRoomMemberMuteRemove,
    ChatRoomMemberTempMuteAdd,
    ChatRoomMemberTempMuteRemove,
    ChatRoomMemberBlackAdd,
    ChatRoomMemberBlackRemove,
    ChatRoomClose
}
