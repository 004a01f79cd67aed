// Stand-in for the NetEase IM servers behind the IM SDK stand-in (not a NetEase class): in-memory chat rooms with members, room and P2P messages, recent contacts with unread counts; tests and app-side code deliver messages here as if other users sent them.
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent.ChatRoomKickOutReason;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StubIMServer {
    private static final StubIMServer INSTANCE = new StubIMServer();

    final Map<String, Room> rooms = new HashMap<>();
    /** account → peer → conversation. */
    final Map<String, Map<String, Contact>> contacts = new HashMap<>();
    final List<Observer<List<RecentContact>>> recentContactObservers = new CopyOnWriteArrayList<>();
    final List<Observer<List<IMMessage>>> messageObservers = new CopyOnWriteArrayList<>();
    final List<Observer<CustomNotification>> notificationObservers = new CopyOnWriteArrayList<>();
    final List<Observer<List<ChatRoomMessage>>> roomMessageObservers = new CopyOnWriteArrayList<>();
    final List<Observer<ChatRoomKickOutEvent>> kickOutObservers = new CopyOnWriteArrayList<>();
    MsgAttachmentParser attachmentParser;
    private final StubMsgService msgService = new StubMsgService(this);
    private final StubChatRoomService chatRoomService = new StubChatRoomService(this);
    private long clock;

    private StubIMServer() {
    }

    public static StubIMServer get() {
        return INSTANCE;
    }

    <T> T service(Class<T> clazz) {
        if (clazz.isInstance(msgService)) {
            return clazz.cast(msgService);
        }
        if (clazz.isInstance(chatRoomService)) {
            return clazz.cast(chatRoomService);
        }
        throw new IllegalArgumentException("The IM stand-in has no " + clazz.getName());
    }

    // ---------------------------------------------------------------- calls for tests and app-side code

    /** Forgets every room, contact, observer and the attachment parser. */
    public synchronized void reset() {
        rooms.clear();
        contacts.clear();
        recentContactObservers.clear();
        messageObservers.clear();
        notificationObservers.clear();
        roomMessageObservers.clear();
        kickOutObservers.clear();
        attachmentParser = null;
    }

    /** Opens a room; creator, if given, becomes its CREATOR member (offline until entering). */
    public synchronized void createRoom(String roomId, String creator) {
        Room room = room(roomId);
        if (creator != null) {
            member(room, creator).type = MemberType.CREATOR;
        }
    }

    /** Another user enters the room (opened if needed); members online hear ChatRoomMemberIn. */
    public synchronized void enterRoom(String roomId, String account, String nick, String avatar) {
        enter(room(roomId), account, nick, avatar, null);
    }

    /** Another user leaves the room; members online hear ChatRoomMemberExit. */
    public synchronized void exitRoom(String roomId, String account) {
        Room room = rooms.get(roomId);
        Member m = room == null ? null : room.members.get(account);
        if (m != null && m.online) {
            leave(room, m);
        }
    }

    /** Sets a member's role as the app's own server would; members hear a manager added or removed. */
    public synchronized void setMemberType(String roomId, String account, MemberType type) {
        Room room = room(roomId);
        Member m = member(room, account);
        boolean wasAdmin = m.type == MemberType.ADMIN;
        m.type = type;
        if (wasAdmin != (type == MemberType.ADMIN)) {
            notifyRoom(room, wasAdmin ? NotificationType.ChatRoomManagerRemove : NotificationType.ChatRoomManagerAdd, account);
        }
    }

    /** Mutes or unmutes a member as the app's own server would; members hear it. */
    public synchronized void setMuted(String roomId, String account, boolean muted) {
        Room room = room(roomId);
        Member m = member(room, account);
        m.muted = muted;
        if (muted) {
            m.type = MemberType.LIMITED;
        } else if (m.type == MemberType.LIMITED) {
            m.type = MemberType.NORMAL;
        }
        notifyRoom(room, muted ? NotificationType.ChatRoomMemberMuteAdd : NotificationType.ChatRoomMemberMuteRemove, account);
    }

    /** Puts a member out as a manager elsewhere would. */
    public synchronized void kickOut(String roomId, String account) {
        Room room = rooms.get(roomId);
        Member m = room == null ? null : room.members.get(account);
        if (m != null && m.online) {
            putOut(room, m);
        }
    }

    /** A chat-room message from another user, stored in the room. */
    public synchronized void deliverRoomMessage(String roomId, String fromAccount, String text, MsgAttachment attachment) {
        Room room = room(roomId);
        StubMessage msg = StubMessage.create(roomId, SessionTypeEnum.ChatRoom, text, overWire(attachment));
        msg.fromAccount = fromAccount;
        msg.time = stamp();
        msg.roomExtension = senderExtension(room.members.get(fromAccount));
        room.messages.add(msg);
        if (!fromAccount.equals(account())) {
            hear(room, msg);
        }
    }

    /** A P2P message from fromAccount to the signed-in account. */
    public synchronized void deliverP2PMessage(String fromAccount, String text, MsgAttachment attachment) {
        StubMessage msg = StubMessage.create(account(), SessionTypeEnum.P2P, text, attachment);
        msg.fromAccount = fromAccount;
        transferP2P(msg);
    }

    /** A custom notification (content: JSON) to the signed-in account, as the app's server sends its system notices. */
    public synchronized void deliverCustomNotification(String content) {
        CustomNotification notification = new CustomNotification();
        notification.setContent(content);
        fire(notificationObservers, notification);
    }

    /** Every message sent or delivered to the room, oldest first (notifications are not kept). */
    public synchronized List<ChatRoomMessage> getRoomMessages(String roomId) {
        Room room = rooms.get(roomId);
        return room == null ? new ArrayList<ChatRoomMessage>() : new ArrayList<>(room.messages);
    }

    public synchronized ChatRoomMember getMember(String roomId, String account) {
        Room room = rooms.get(roomId);
        Member m = room == null ? null : room.members.get(account);
        return m == null ? null : toMember(room, m);
    }

    // ---------------------------------------------------------------- shared by the services

    /** The signed-in account: the app's user-id setting (System property ybb.userId), else "10001". */
    String account() {
        return System.getProperty("ybb.userId", "10001");
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static <T> void observe(List<Observer<T>> observers, Observer<T> observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (!register) {
            observers.remove(observer);
        } else if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    /** Each observer registered now hears the event on the main thread, unless it unregisters first. */
    static <T> void fire(final List<Observer<T>> observers, final T event) {
        for (final Observer<T> observer : observers) {
            post(() -> {
                if (observers.contains(observer)) {
                    observer.onEvent(event);
                }
            });
        }
    }

    /** A strictly increasing clock, ms. */
    long stamp() {
        clock = Math.max(clock + 1, System.currentTimeMillis());
        return clock;
    }

    /** The room, opened if unknown. */
    Room room(String roomId) {
        Room room = rooms.get(roomId);
        if (room == null) {
            room = new Room(roomId);
            rooms.put(roomId, room);
        }
        return room;
    }

    /** The member record, made (GUEST, offline) if unknown. */
    Member member(Room room, String account) {
        Member m = room.members.get(account);
        if (m == null) {
            m = new Member(account);
            m.since = stamp();
            room.members.put(account, m);
        }
        return m;
    }

    Member enter(Room room, String account, String nick, String avatar, Map<String, Object> extension) {
        Member m = member(room, account);
        if (nick != null) {
            m.nick = nick;
        }
        if (avatar != null) {
            m.avatar = avatar;
        }
        if (extension != null) {
            m.extension = new HashMap<>(extension);
        }
        m.online = true;
        m.since = stamp();
        notifyRoom(room, NotificationType.ChatRoomMemberIn, account);
        return m;
    }

    void leave(Room room, Member m) {
        m.online = false;
        notifyRoom(room, NotificationType.ChatRoomMemberExit, m.account);
    }

    /** Kicks m out: the signed-in account hears a kick-out, members hear ChatRoomMemberKicked. */
    void putOut(Room room, Member m) {
        m.online = false;
        if (m.account.equals(account())) {
            fire(kickOutObservers, new ChatRoomKickOutEvent(room.id, ChatRoomKickOutReason.KICK_OUT_BY_MANAGER));
        }
        notifyRoom(room, NotificationType.ChatRoomMemberKicked, m.account);
    }

    /** A notification message about target, heard by the signed-in account if it is in the room. */
    private void notifyRoom(Room room, NotificationType type, String target) {
        hear(room, StubMessage.create(room.id, SessionTypeEnum.ChatRoom, null,
                new ChatRoomNotificationAttachment(type, new ArrayList<>(Collections.singletonList(target)))));
    }

    private void hear(Room room, StubMessage msg) {
        Member me = room.members.get(account());
        if (me != null && me.online) {
            fire(roomMessageObservers, Collections.<ChatRoomMessage>singletonList(msg));
        }
    }

    /** What the receiver gets of an attachment: rebuilt from its wire JSON when a parser is registered. */
    private MsgAttachment overWire(MsgAttachment attachment) {
        if (attachment == null || attachmentParser == null) {
            return attachment;
        }
        return attachmentParser.parse(attachment.toJson(true));
    }

    ChatRoomMessageExtension senderExtension(Member m) {
        return new ChatRoomMessageExtension(m == null ? null : m.nick);
    }

    ChatRoomMember toMember(Room room, Member m) {
        ChatRoomMember member = new ChatRoomMember();
        member.setRoomId(room.id);
        member.setAccount(m.account);
        member.setMemberType(m.type);
        member.setNick(m.nick);
        member.setAvatar(m.avatar);
        member.setExtension(m.extension == null ? null : new HashMap<>(m.extension));
        member.setOnline(m.online);
        member.setMuted(m.muted);
        return member;
    }

    ChatRoomInfo info(Room room) {
        int online = 0;
        for (Member m : room.members.values()) {
            if (m.online) {
                online++;
            }
        }
        return new ChatRoomInfo(online);
    }

    Contact contact(String owner, String peer, boolean create) {
        Map<String, Contact> map = contacts.get(owner);
        if (map == null) {
            if (!create) {
                return null;
            }
            map = new LinkedHashMap<>();
            contacts.put(owner, map);
        }
        Contact c = map.get(peer);
        if (c == null && create) {
            c = new Contact();
            map.put(peer, c);
        }
        return c;
    }

    /** Moves a P2P message (sessionId = receiver, fromAccount = sender) to the receiver. */
    void transferP2P(StubMessage out) {
        String from = out.fromAccount;
        String to = out.sessionId;
        out.time = stamp();
        StubMessage in = StubMessage.create(from, SessionTypeEnum.P2P, out.content, overWire(out.attachment));
        in.fromAccount = from;
        in.time = out.time;
        touchContact(from, to, out, false);
        touchContact(to, from, in, true);
        if (to.equals(account())) {
            fire(messageObservers, Collections.<IMMessage>singletonList(in));
        }
    }

    private void touchContact(String owner, String peer, StubMessage msg, boolean unread) {
        Contact c = contact(owner, peer, true);
        c.fromAccount = msg.fromAccount;
        c.content = msg.content;
        c.time = msg.time;
        if (unread) {
            c.unread++;
        }
        if (owner.equals(account())) {
            fireRecentContacts(c);
        }
    }

    /** The signed-in account's conversations, newest first. */
    List<RecentContact> recentContacts() {
        List<RecentContact> list = new ArrayList<>();
        Map<String, Contact> map = contacts.get(account());
        if (map != null) {
            for (Contact c : map.values()) {
                list.add(c.copy());
            }
        }
        Collections.sort(list, (a, b) -> Long.compare(b.getTime(), a.getTime()));
        return list;
    }

    /** Observers hear only the changed conversation, as the SDK's observer does. */
    void fireRecentContacts(Contact changed) {
        fire(recentContactObservers, Collections.<RecentContact>singletonList(changed.copy()));
    }

    static final class Room {
        final String id;
        final Map<String, Member> members = new LinkedHashMap<>();
        final List<ChatRoomMessage> messages = new ArrayList<>();

        Room(String id) {
            this.id = id;
        }
    }

    static final class Member {
        final String account;
        String nick;
        String avatar;
        Map<String, Object> extension;
        MemberType type = MemberType.GUEST;
        boolean online;
        boolean muted;
        /** Last entered, or made a member, ms. */
        long since;

        Member(String account) {
            this.account = account;
        }

        /** Creator, admins, normal and limited members stay members while offline; guests do not count. */
        boolean isFixed() {
            return type == MemberType.CREATOR || type == MemberType.ADMIN || type == MemberType.NORMAL || type == MemberType.LIMITED;
        }
    }

    static final class Contact implements RecentContact {
        String fromAccount;
        String content;
        long time;
        int unread;

        Contact copy() {
            Contact c = new Contact();
            c.fromAccount = fromAccount;
            c.content = content;
            c.time = time;
            c.unread = unread;
            return c;
        }

        @Override
        public String getFromAccount() {
            return fromAccount;
        }

        @Override
        public int getUnreadCount() {
            return unread;
        }

        @Override
        public String getContent() {
            return content;
        }

        @Override
        public long getTime() {
            return time;
        }
    }
}
