// Stand-in for com.netease.nimlib.sdk.chatroom.ChatRoomService (NetEase IM SDK): chat rooms for the signed-in account (enter, exit, send, members, manager actions).
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.chatroom.model.MemberOption;

import java.util.List;
import java.util.Map;

public interface ChatRoomService {
    /** Enters the room (opened on first entry); fails 13002 if closed, 13003 if black-listed. */
    AbortableFuture<EnterChatRoomResultData> enterChatRoom(EnterChatRoomData data);

    /** Same as enterChatRoom; an in-process room needs no retries. */
    AbortableFuture<EnterChatRoomResultData> enterChatRoomEx(EnterChatRoomData data, int retryCount);

    void exitChatRoom(String roomId);

    /** Fails 404 when not in the room, 13004 when muted. The sender's own observers do not hear it. */
    InvocationFuture<Void> sendMessage(ChatRoomMessage msg, boolean resend);

    /** Stored messages older than startTime (0: now), newest first, at most limit. */
    InvocationFuture<List<ChatRoomMessage>> pullMessageHistory(String roomId, long startTime, int limit);

    InvocationFuture<ChatRoomInfo> fetchRoomInfo(String roomId);

    /** Members of that kind, paged by enter time: before time (0: now) for the newest-first kinds, after it for GUEST_ASC. */
    InvocationFuture<List<ChatRoomMember>> fetchRoomMembers(String roomId, MemberQueryType memberQueryType, long time, int limit);

    /** The known members among accounts, in that order. */
    InvocationFuture<List<ChatRoomMember>> fetchRoomMembersByIds(String roomId, List<String> accounts);

    /** Creator or admin only (403); the target must be online (404). */
    InvocationFuture<Void> kickMember(String roomId, String account, Map<String, Object> notifyExtension);

    /** Creator only. */
    InvocationFuture<ChatRoomMember> markChatRoomManager(boolean isAdd, MemberOption memberOption);

    InvocationFuture<ChatRoomMember> markChatRoomMutedList(boolean isAdd, MemberOption memberOption);

    InvocationFuture<ChatRoomMember> markChatRoomBlackList(boolean isAdd, MemberOption memberOption);

    /** duration in seconds; 0 lifts the temporary mute. */
    InvocationFuture<Void> markChatRoomTempMute(boolean needNotify, long duration, MemberOption memberOption);
}
