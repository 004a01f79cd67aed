// Stand-in for com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo (NetEase IM SDK): a snapshot of a chat room.
package com.netease.nimlib.sdk.chatroom.model;

import java.io.Serializable;

/**
 * Only the online count is kept in this stub; the SDK's ChatRoomInfo also carries the room's id,
 * name and creator.
 */
public class ChatRoomInfo implements Serializable {
    private final int onlineUserCount;

    public ChatRoomInfo(int onlineUserCount) {
        this.onlineUserCount = onlineUserCount;
    }

    /** Members online now, the caller included once entered. */
    public int getOnlineUserCount() {
        return onlineUserCount;
    }
}
