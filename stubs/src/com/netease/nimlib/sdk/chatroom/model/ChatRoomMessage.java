// Stand-in for com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage (NetEase IM SDK): a message in a chat room.
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface ChatRoomMessage extends IMMessage {
    /** The sender's nick as given when entering the room. */
    ChatRoomMessageExtension getChatRoomMessageExtension();
}
