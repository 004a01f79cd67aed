package com.elnedex.yuebaobao.manager.room.member;

import com.elnedex.yuebaobao.core.room.member.RoomMemberManager;
import com.elnedex.yuebaobao.room.model.RoomUser;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import java.util.HashMap;
import java.util.Map;

/**
 * The room's IM members as the room keeps them (RoomMemberManager), in the IM's member shape.
 */
public class ChatRoomMemberCache {
    private static final ChatRoomMemberCache INSTANCE = new ChatRoomMemberCache();

    public static ChatRoomMemberCache getInstance() {
        return INSTANCE;
    }

    public ChatRoomMember getMember(String roomId, String account) {
        RoomUser user = RoomMemberManager.getInstance().getMember(roomId, account);
        if (user == null) return null;
        ChatRoomMember member = new ChatRoomMember();
        member.setRoomId(roomId);
        member.setAccount(account);
        Map<String, Object> ext = new HashMap<>();
        ext.put("anonymousId", user.anonymousId);
        member.setExtension(ext);
        return member;
    }
}
