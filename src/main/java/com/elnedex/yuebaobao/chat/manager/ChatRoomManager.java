package com.elnedex.yuebaobao.chat.manager;

import android.text.TextUtils;

import com.elnedex.yuebaobao.net.bean.resp.RespChatRoomInCome;

/**
 * The room the user is in. The room helper's branch holds the whole class; these are the members
 * the PK screen reads, written as there.
 */
public class ChatRoomManager {

    private static final ChatRoomManager INSTANCE = new ChatRoomManager();

    private RespChatRoomInCome roomInfo;

    public static ChatRoomManager getInstance() {
        return INSTANCE;
    }

    public RespChatRoomInCome getRoomInfo() {
        return roomInfo;
    }

    public void setRoomInfo(RespChatRoomInCome roomInfo) {
        this.roomInfo = roomInfo;
    }

    public int getRoomType() {
        return roomInfo == null ? 0 : roomInfo.roomType;
    }

    public boolean isAnonymousChat() {
        return getRoomType() == 25;
    }

    /** In an anonymous room a user shows anonymously when they have an anonymous id. */
    public boolean isAnonymous(String userId, String anonymousId) {
        return isAnonymousChat() && !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(anonymousId);
    }
}
