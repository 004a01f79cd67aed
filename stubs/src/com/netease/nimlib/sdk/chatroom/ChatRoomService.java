// Stand-in for com.netease.nimlib.sdk.chatroom.ChatRoomService (NetEase IM SDK): chat rooms for the signed-in account (enter, exit, send, members, kick).
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;

import java.util.List;
import java.util.Map;

public interface ChatRoomService {
    /** Enters the room, opened on first entry. */
    InvocationFuture<EnterChatRoomResultData> enterChatRoom(EnterChatRoomData data);

    void exitChatRoom(String roomId);

    /** Fails 404 when not in the room, 13004 when muted. The sender's own observers do not hear it. */
    InvocationFuture<Void> sendMessage(ChatRoomMessage msg, boolean resend);

    /** Members of that kind entered before time (0: now), newest first, at most limit. */
    InvocationFuture<List<ChatRoomMember>> fetchRoomMembers(String roomId, MemberQueryType memberQueryType, long time, int limit);

    /** The known members among accounts, in that order. */
    InvocationFuture<List<ChatRoomMember>> fetchRoomMembersByIds(String roomId, List<String> accounts);

    /** Creator or admin only (403); the target must be online (404). */
    InvocationFuture<Void> kickMember(String roomId, String account, Map<String, Object> notifyExtension);
}
