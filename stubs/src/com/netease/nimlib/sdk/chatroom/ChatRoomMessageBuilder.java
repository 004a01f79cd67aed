// Stand-in for com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder (NetEase IM SDK): builds chat-room messages to send.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.StubMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public final class ChatRoomMessageBuilder {
    private ChatRoomMessageBuilder() {
    }

    public static ChatRoomMessage createChatRoomTextMessage(String roomId, String text) {
        return StubMessage.create(roomId, SessionTypeEnum.ChatRoom, text, null);
    }

    public static ChatRoomMessage createChatRoomCustomMessage(String roomId, MsgAttachment attachment) {
        return StubMessage.create(roomId, SessionTypeEnum.ChatRoom, null, attachment);
    }
}
