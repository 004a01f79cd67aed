// Stand-in for com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData (NetEase IM SDK): the answer to entering a chat room.
package com.netease.nimlib.sdk.chatroom.model;

import java.io.Serializable;

public class EnterChatRoomResultData implements Serializable {
    private final String roomId;
    private final ChatRoomMember member;
    private final ChatRoomInfo roomInfo;
    private final int resCode;

    public EnterChatRoomResultData(String roomId, ChatRoomMember member, ChatRoomInfo roomInfo, int resCode) {
        this.roomId = roomId;
        this.member = member;
        this.roomInfo = roomInfo;
        this.resCode = resCode;
    }

    public String getRoomId() {
        return roomId;
    }

    /** The signed-in account's member record in the room. */
    public ChatRoomMember getMember() {
        return member;
    }

    public ChatRoomInfo getRoomInfo() {
        return roomInfo;
    }

    public int getResCode() {
        return resCode;
    }
}
