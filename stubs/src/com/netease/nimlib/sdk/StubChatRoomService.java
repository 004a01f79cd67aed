// Stand-in for the NetEase IM SDK's ChatRoomService and ChatRoomServiceObserver implementation (not a NetEase class): the signed-in account's chat-room side of StubIMServer.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

final class StubChatRoomService implements ChatRoomService, ChatRoomServiceObserver {
    private final StubIMServer s;

    StubChatRoomService(StubIMServer server) {
        this.s = server;
    }

    @Override
    public InvocationFuture<EnterChatRoomResultData> enterChatRoom(EnterChatRoomData data) {
        synchronized (s) {
            if (data == null || data.getRoomId() == null) {
                return StubFuture.fail(ResponseCode.RES_EPARAM);
            }
            StubIMServer.Room room = s.room(data.getRoomId());
            StubIMServer.Member me = s.enter(room, s.account(), data.getNick(), data.getAvatar(), data.getExtension());
            return StubFuture.ok(new EnterChatRoomResultData(s.toMember(room, me), s.info(room)));
        }
    }

    @Override
    public void exitChatRoom(String roomId) {
        synchronized (s) {
            StubIMServer.Room room = s.rooms.get(roomId);
            StubIMServer.Member me = room == null ? null : room.members.get(s.account());
            if (me != null && me.online) {
                s.leave(room, me);
            }
        }
    }

    @Override
    public InvocationFuture<Void> sendMessage(ChatRoomMessage msg, boolean resend) {
        synchronized (s) {
            if (!(msg instanceof StubMessage)) {
                return StubFuture.fail(ResponseCode.RES_EPARAM);
            }
            StubMessage out = (StubMessage) msg;
            StubIMServer.Room room = s.rooms.get(out.sessionId);
            StubIMServer.Member me = room == null ? null : room.members.get(s.account());
            if (me == null || !me.online) {
                return StubFuture.fail(ResponseCode.RES_ENONEXIST);
            }
            if (me.muted) {
                return StubFuture.fail(ResponseCode.RES_CHATROOM_MUTED);
            }
            out.fromAccount = me.account;
            out.time = s.stamp();
            out.roomExtension = s.senderExtension(me);
            room.messages.add(out);
            return StubFuture.ok(null);
        }
    }

    @Override
    public InvocationFuture<List<ChatRoomMember>> fetchRoomMembers(String roomId, MemberQueryType memberQueryType, long time, int limit) {
        synchronized (s) {
            StubIMServer.Room room = s.rooms.get(roomId);
            if (room == null || memberQueryType == null) {
                return StubFuture.fail(room == null ? ResponseCode.RES_ENONEXIST : ResponseCode.RES_EPARAM);
            }
            List<StubIMServer.Member> picked = new ArrayList<>();
            for (StubIMServer.Member m : room.members.values()) {
                // Any query type but ONLINE_NORMAL returns the online non-fixed members, newest
                // first. In the SDK, NORMAL returns fixed members, offline ones too, and GUEST_ASC
                // sorts oldest first; this stub does neither.
                boolean wanted = m.online && m.isFixed() == (memberQueryType == MemberQueryType.ONLINE_NORMAL);
                if (wanted && (time <= 0 || m.since < time)) {
                    picked.add(m);
                }
            }
            Collections.sort(picked, (a, b) -> Long.compare(b.since, a.since));
            List<ChatRoomMember> list = new ArrayList<>();
            for (StubIMServer.Member m : picked) {
                if (limit > 0 && list.size() >= limit) {
                    break;
                }
                list.add(s.toMember(room, m));
            }
            return StubFuture.ok(list);
        }
    }

    @Override
    public InvocationFuture<List<ChatRoomMember>> fetchRoomMembersByIds(String roomId, List<String> accounts) {
        synchronized (s) {
            StubIMServer.Room room = s.rooms.get(roomId);
            if (room == null) {
                return StubFuture.fail(ResponseCode.RES_ENONEXIST);
            }
            List<ChatRoomMember> list = new ArrayList<>();
            if (accounts != null) {
                for (String account : accounts) {
                    StubIMServer.Member m = room.members.get(account);
                    if (m != null) {
                        list.add(s.toMember(room, m));
                    }
                }
            }
            return StubFuture.ok(list);
        }
    }

    @Override
    public InvocationFuture<Void> kickMember(String roomId, String account, Map<String, Object> notifyExtension) {
        synchronized (s) {
            StubIMServer.Room room = s.rooms.get(roomId);
            int code = check(room, account);
            if (code != ResponseCode.RES_SUCCESS) {
                return StubFuture.fail(code);
            }
            StubIMServer.Member target = room.members.get(account);
            if (target == null || !target.online) {
                return StubFuture.fail(ResponseCode.RES_ENONEXIST);
            }
            s.putOut(room, target);
            return StubFuture.ok(null);
        }
    }

    @Override
    public void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register) {
        StubIMServer.observe(s.roomMessageObservers, observer, register);
    }

    @Override
    public void observeKickOutEvent(Observer<ChatRoomKickOutEvent> observer, boolean register) {
        StubIMServer.observe(s.kickOutObservers, observer, register);
    }

    /** The creator may act on anyone else, an admin on members below admin. */
    private int check(StubIMServer.Room room, String target) {
        if (room == null || target == null) {
            return room == null ? ResponseCode.RES_ENONEXIST : ResponseCode.RES_EPARAM;
        }
        StubIMServer.Member op = room.members.get(s.account());
        if (op == null || !op.online) {
            return ResponseCode.RES_ENONEXIST;
        }
        if (op.account.equals(target)) {
            return ResponseCode.RES_EPARAM;
        }
        StubIMServer.Member known = room.members.get(target);
        MemberType targetType = known == null ? MemberType.GUEST : known.type;
        boolean allowed = op.type == MemberType.CREATOR
                ? targetType != MemberType.CREATOR
                : op.type == MemberType.ADMIN && targetType != MemberType.CREATOR && targetType != MemberType.ADMIN;
        return allowed ? ResponseCode.RES_SUCCESS : ResponseCode.RES_FORBIDDEN;
    }
}
