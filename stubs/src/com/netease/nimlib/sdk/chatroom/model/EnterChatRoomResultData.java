// Stand-in for com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData (NetEase IM SDK): the answer to entering a chat room.
package com.netease.nimlib.sdk.chatroom.model;

import java.io.Serializable;

public class EnterChatRoomResultData implements Serializable {
    private final ChatRoomMember member;
    private final ChatRoomInfo roomInfo;

    public EnterChatRoomResultData(ChatRoomMember member, ChatRoomInfo roomInfo) {
        this.member = member;
        this.roomInfo = roomInfo;
    }

    /** The signed-in account's member record in the room. */
    public ChatRoomMember getMember() {
        return member;
    }

    public ChatRoomInfo getRoomInfo() {
        return roomInfo;
    }
}
