// Stand-in for com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension (NetEase IM SDK): the sender's room profile on a chat-room message.
package com.netease.nimlib.sdk.chatroom.model;

import java.io.Serializable;

public class ChatRoomMessageExtension implements Serializable {
    private final String senderNick;

    public ChatRoomMessageExtension(String senderNick) {
        this.senderNick = senderNick;
    }

    public String getSenderNick() {
        return senderNick;
    }
}
