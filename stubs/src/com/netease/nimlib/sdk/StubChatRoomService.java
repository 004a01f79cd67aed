// Stand-in for the NetEase IM SDK's ChatRoomService and ChatRoomServiceObserver implementation (not a NetEase class): the signed-in account's chat-room side of StubIMServer.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent.ChatRoomKickOutReason;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.chatroom.model.MemberOption;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class StubChatRoomService implements ChatRoomService, ChatRoomServiceObserver {
    private final StubIMServer s;

    StubChatRoomService(StubIMServer server) {
        this.s = server;
    }

    @Override
    public AbortableFuture<EnterChatRoomResultData> enterChatRoom(EnterChatRoomData data) {
        synchronized (s) {
            if (data == null || data.getRoomId() == null) {
                return StubFuture.fail(ResponseCode.RES_EPARAM);
            }
            final StubIMServer.Room room = s.room(data.getRoomId(), true);
            StubIMServer.Member known = room.members.get(s.getAccount());
            if (!room.valid) {
                return StubFuture.fail(ResponseCode.RES_CHATROOM_CLOSED);
            }
            if (known != null && known.black) {
                return StubFuture.fail(ResponseCode.RES_CHATROOM_BLACKLIST);
            }
            StubIMServer.Member me = s.enter(room, s.getAccount(), data.getNick(), data.getAvatar(), data.getExtension(), data.getNotifyExtension());
            StubIMServer.fire(s.roomStatusObservers, new ChatRoomStatusChangeData(StatusCode.LOGINED, room.id));
            EnterChatRoomResultData result = new EnterChatRoomResultData(room.id, s.toMember(room, me), s.info(room), ResponseCode.RES_SUCCESS);
            return StubFuture.ok(result).onAbort(() -> exitChatRoom(room.id));
        }
    }

    @Override
    public AbortableFuture<EnterChatRoomResultData> enterChatRoomEx(EnterChatRoomData data, int retryCount) {
        return enterChatRoom(data);
    }

    @Override
    public void exitChatRoom(String roomId) {
        synchronized (s) {
            StubIMServer.Room room = s.rooms.get(roomId);
            StubIMServer.Member me = room == null ? null : room.members.get(s.getAccount());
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
            StubIMServer.Member me = room == null ? null : room.members.get(s.getAccount());
            int code = me == null || !me.online ? ResponseCode.RES_ENONEXIST
                    : me.isSilenced() ? ResponseCode.RES_CHATROOM_MUTED : ResponseCode.RES_SUCCESS;
            if (code != ResponseCode.RES_SUCCESS) {
                out.status = MsgStatusEnum.fail;
                return StubFuture.fail(code);
            }
            out.fromAccount = me.account;
            out.time = s.stamp();
            out.direct = MsgDirectionEnum.Out;
            out.status = MsgStatusEnum.success;
            out.roomExtension = s.senderExtension(me);
            room.messages.add(out);
            return StubFuture.ok(null);
        }
    }

    @Override
    public InvocationFuture<List<ChatRoomMessage>> pullMessageHistory(String roomId, long startTime, int limit) {
        synchronized (s) {
            StubIMServer.Room room = s.rooms.get(roomId);
            if (room == null) {
                return StubFuture.fail(ResponseCode.RES_ENONEXIST);
            }
            List<ChatRoomMessage> list = new ArrayList<>();
            for (int i = room.messages.size() - 1; i >= 0 && (limit <= 0 || list.size() < limit); i--) {
                ChatRoomMessage msg = room.messages.get(i);
                if (startTime <= 0 || msg.getTime() < startTime) {
                    list.add(msg);
                }
            }
            return StubFuture.ok(list);
        }
    }

    @Override
    public InvocationFuture<ChatRoomInfo> fetchRoomInfo(String roomId) {
        synchronized (s) {
            StubIMServer.Room room = s.rooms.get(roomId);
            return room == null ? StubFuture.<ChatRoomInfo>fail(ResponseCode.RES_ENONEXIST) : StubFuture.ok(s.info(room));
        }
    }

    @Override
    public InvocationFuture<List<ChatRoomMember>> fetchRoomMembers(String roomId, MemberQueryType memberQueryType, long time, int limit) {
        synchronized (s) {
            StubIMServer.Room room = s.rooms.get(roomId);
            if (room == null || memberQueryType == null) {
                return StubFuture.fail(room == null ? ResponseCode.RES_ENONEXIST : ResponseCode.RES_EPARAM);
            }
            boolean ascending = memberQueryType == MemberQueryType.GUEST_ASC;
            List<StubIMServer.Member> picked = new ArrayList<>();
            for (StubIMServer.Member m : room.members.values()) {
                boolean wanted;
                switch (memberQueryType) {
                    case ONLINE_NORMAL:
                        wanted = m.isFixed() && m.online;
                        break;
                    case NORMAL:
                        wanted = m.isFixed();
                        break;
                    default:
                        wanted = !m.isFixed() && m.online;
                }
                if (wanted && (time <= 0 || (ascending ? m.since > time : m.since < time))) {
                    picked.add(m);
                }
            }
            Comparator<StubIMServer.Member> byTime = (a, b) -> Long.compare(a.since, b.since);
            Collections.sort(picked, ascending ? byTime : Collections.reverseOrder(byTime));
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
            int code = check(room, account, false);
            if (code != ResponseCode.RES_SUCCESS) {
                return StubFuture.fail(code);
            }
            StubIMServer.Member target = room.members.get(account);
            if (target == null || !target.online) {
                return StubFuture.fail(ResponseCode.RES_ENONEXIST);
            }
            s.putOut(room, target, ChatRoomKickOutReason.KICK_OUT_BY_MANAGER, notifyExtension);
            s.notifyRoom(room, NotificationType.ChatRoomMemberKicked, s.getAccount(), Collections.singletonList(account), notifyExtension);
            return StubFuture.ok(null);
        }
    }

    @Override
    public InvocationFuture<ChatRoomMember> markChatRoomManager(boolean isAdd, MemberOption memberOption) {
        synchronized (s) {
            StubIMServer.Room room = memberOption == null ? null : s.rooms.get(memberOption.getRoomId());
            int code = check(room, memberOption == null ? null : memberOption.getAccount(), true);
            if (code != ResponseCode.RES_SUCCESS) {
                return StubFuture.fail(code);
            }
            StubIMServer.Member target = s.member(room, memberOption.getAccount());
            if (isAdd) {
                target.type = MemberType.ADMIN;
            } else if (target.type == MemberType.ADMIN) {
                target.type = MemberType.NORMAL;
            }
            return done(room, target, isAdd ? NotificationType.ChatRoomManagerAdd : NotificationType.ChatRoomManagerRemove, memberOption);
        }
    }

    @Override
    public InvocationFuture<ChatRoomMember> markChatRoomMutedList(boolean isAdd, MemberOption memberOption) {
        synchronized (s) {
            StubIMServer.Room room = memberOption == null ? null : s.rooms.get(memberOption.getRoomId());
            int code = check(room, memberOption == null ? null : memberOption.getAccount(), false);
            if (code != ResponseCode.RES_SUCCESS) {
                return StubFuture.fail(code);
            }
            StubIMServer.Member target = s.member(room, memberOption.getAccount());
            target.muted = isAdd;
            restrict(target);
            return done(room, target, isAdd ? NotificationType.ChatRoomMemberMuteAdd : NotificationType.ChatRoomMemberMuteRemove, memberOption);
        }
    }

    @Override
    public InvocationFuture<ChatRoomMember> markChatRoomBlackList(boolean isAdd, MemberOption memberOption) {
        synchronized (s) {
            StubIMServer.Room room = memberOption == null ? null : s.rooms.get(memberOption.getRoomId());
            int code = check(room, memberOption == null ? null : memberOption.getAccount(), false);
            if (code != ResponseCode.RES_SUCCESS) {
                return StubFuture.fail(code);
            }
            StubIMServer.Member target = s.member(room, memberOption.getAccount());
            target.black = isAdd;
            restrict(target);
            if (isAdd && target.online) {
                s.putOut(room, target, ChatRoomKickOutReason.BE_BLACKLISTED, memberOption.getNotifyExtension());
            }
            return done(room, target, isAdd ? NotificationType.ChatRoomMemberBlackAdd : NotificationType.ChatRoomMemberBlackRemove, memberOption);
        }
    }

    @Override
    public InvocationFuture<Void> markChatRoomTempMute(boolean needNotify, long duration, MemberOption memberOption) {
        synchronized (s) {
            StubIMServer.Room room = memberOption == null ? null : s.rooms.get(memberOption.getRoomId());
            int code = check(room, memberOption == null ? null : memberOption.getAccount(), false);
            if (code != ResponseCode.RES_SUCCESS) {
                return StubFuture.fail(code);
            }
            StubIMServer.Member target = s.member(room, memberOption.getAccount());
            target.tempMuteUntil = duration > 0 ? System.currentTimeMillis() + duration * 1000 : 0;
            if (needNotify) {
                s.notifyRoom(room, duration > 0 ? NotificationType.ChatRoomMemberTempMuteAdd : NotificationType.ChatRoomMemberTempMuteRemove,
                        s.getAccount(), Collections.singletonList(target.account), memberOption.getNotifyExtension());
            }
            return StubFuture.ok(null);
        }
    }

    @Override
    public void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register) {
        StubIMServer.observe(s.roomMessageObservers, observer, register);
    }

    @Override
    public void observeOnlineStatus(Observer<ChatRoomStatusChangeData> observer, boolean register) {
        StubIMServer.observe(s.roomStatusObservers, observer, register);
    }

    @Override
    public void observeKickOutEvent(Observer<ChatRoomKickOutEvent> observer, boolean register) {
        StubIMServer.observe(s.kickOutObservers, observer, register);
    }

    /**
     * Whether the signed-in account, online in the room, may act on target: the creator on anyone but itself, an admin
     * on members below admin; for creatorOnly actions (admin list) the creator alone. An unknown target counts as a guest.
     */
    private int check(StubIMServer.Room room, String target, boolean creatorOnly) {
        if (room == null || target == null) {
            return room == null ? ResponseCode.RES_ENONEXIST : ResponseCode.RES_EPARAM;
        }
        StubIMServer.Member op = room.members.get(s.getAccount());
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
                : !creatorOnly && op.type == MemberType.ADMIN && targetType != MemberType.CREATOR && targetType != MemberType.ADMIN;
        return allowed ? ResponseCode.RES_SUCCESS : ResponseCode.RES_FORBIDDEN;
    }

    /** Muted or black-listed members are LIMITED; once neither, NORMAL again. */
    static void restrict(StubIMServer.Member m) {
        if (m.muted || m.black) {
            m.type = MemberType.LIMITED;
        } else if (m.type == MemberType.LIMITED) {
            m.type = MemberType.NORMAL;
        }
    }

    private InvocationFuture<ChatRoomMember> done(StubIMServer.Room room, StubIMServer.Member target, NotificationType type, MemberOption option) {
        s.notifyRoom(room, type, s.getAccount(), Collections.singletonList(target.account), option.getNotifyExtension());
        return StubFuture.ok(s.toMember(room, target));
    }
}
