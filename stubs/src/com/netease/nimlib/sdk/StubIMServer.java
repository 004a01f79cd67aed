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
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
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
    /** account → that account's P2P messages, sent and received. */
    final Map<String, List<StubMessage>> p2pMessages = new HashMap<>();
    final List<Observer<List<RecentContact>>> recentContactObservers = new CopyOnWriteArrayList<>();
    final List<Observer<List<IMMessage>>> messageObservers = new CopyOnWriteArrayList<>();
    final List<Observer<List<ChatRoomMessage>>> roomMessageObservers = new CopyOnWriteArrayList<>();
    final List<Observer<ChatRoomStatusChangeData>> roomStatusObservers = new CopyOnWriteArrayList<>();
    final List<Observer<ChatRoomKickOutEvent>> kickOutObservers = new CopyOnWriteArrayList<>();
    MsgAttachmentParser attachmentParser;
    private final StubMsgService msgService = new StubMsgService(this);
    private final StubChatRoomService chatRoomService = new StubChatRoomService(this);
    private String account;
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

    /** Forgets every room, message, contact, observer, the attachment parser and the signed-in account. */
    public synchronized void reset() {
        rooms.clear();
        contacts.clear();
        p2pMessages.clear();
        recentContactObservers.clear();
        messageObservers.clear();
        roomMessageObservers.clear();
        roomStatusObservers.clear();
        kickOutObservers.clear();
        attachmentParser = null;
        account = null;
    }

    /** The IM services act for this account from now on. */
    public synchronized void signIn(String account) {
        this.account = account;
    }

    /** The signed-in account: the one given to signIn, else the app's user-id setting (System property ybb.userId), else "10001". */
    public synchronized String getAccount() {
        return account != null ? account : System.getProperty("ybb.userId", "10001");
    }

    /** Opens a room (or renames an open one); creator, if given, becomes its CREATOR member (offline until entering). */
    public synchronized ChatRoomInfo createRoom(String roomId, String name, String creator) {
        Room room = room(roomId, true);
        room.name = name;
        if (creator != null) {
            room.creator = creator;
            member(room, creator).type = MemberType.CREATOR;
        }
        return info(room);
    }

    /** Closes the room: its members hear ChatRoomClose, then everyone is out; the signed-in account hears a kick-out (CHAT_ROOM_INVALID). */
    public synchronized void closeRoom(String roomId) {
        Room room = rooms.get(roomId);
        if (room == null || !room.valid) {
            return;
        }
        notifyRoom(room, NotificationType.ChatRoomClose, null, Collections.<String>emptyList(), null);
        room.valid = false;
        for (Member m : room.members.values()) {
            if (m.online) {
                putOut(room, m, ChatRoomKickOutReason.CHAT_ROOM_INVALID, null);
            }
        }
    }

    /** Another user enters the room (opened if needed); members online hear ChatRoomMemberIn. */
    public synchronized ChatRoomMember enterRoom(String roomId, String account, String nick, String avatar) {
        Room room = room(roomId, true);
        if (!room.valid) {
            throw new IllegalStateException("chat room " + roomId + " is closed");
        }
        return toMember(room, enter(room, account, nick, avatar, null, null));
    }

    /** Another user leaves the room; members online hear ChatRoomMemberExit. */
    public synchronized void exitRoom(String roomId, String account) {
        Room room = rooms.get(roomId);
        Member m = room == null ? null : room.members.get(account);
        if (m != null && m.online) {
            leave(room, m);
        }
    }

    /** Sets a member's role as the app's own server would (the member is made if unknown); no notification. */
    public synchronized ChatRoomMember setMemberType(String roomId, String account, MemberType type) {
        Room room = room(roomId, true);
        Member m = member(room, account);
        m.type = type;
        if (type == MemberType.CREATOR) {
            room.creator = account;
        }
        return toMember(room, m);
    }

    /** Mutes or unmutes a member as the app's own server would (LIMITED while muted); members hear ChatRoomMemberMuteAdd/Remove. */
    public synchronized ChatRoomMember setMuted(String roomId, String account, boolean muted) {
        Room room = room(roomId, true);
        Member m = member(room, account);
        m.muted = muted;
        StubChatRoomService.restrict(m);
        notifyRoom(room, muted ? NotificationType.ChatRoomMemberMuteAdd : NotificationType.ChatRoomMemberMuteRemove, null, Collections.singletonList(account), null);
        return toMember(room, m);
    }

    /** Puts a member out as a manager elsewhere would: members hear ChatRoomMemberKicked; the signed-in account hears a kick-out (KICK_OUT_BY_MANAGER). */
    public synchronized void kickOut(String roomId, String account) {
        Room room = rooms.get(roomId);
        Member m = room == null ? null : room.members.get(account);
        if (m != null && m.online) {
            putOut(room, m, ChatRoomKickOutReason.KICK_OUT_BY_MANAGER, null);
            notifyRoom(room, NotificationType.ChatRoomMemberKicked, null, Collections.singletonList(account), null);
        }
    }

    /**
     * A chat-room message from another user (text, and/or a custom attachment): stored in the room, and heard by
     * ChatRoomServiceObserver.observeReceiveMessage while the signed-in account is in the room. The attachment travels as
     * its toJson(true) and is rebuilt by the parser registered with MsgService, if any. The sender's nick/avatar/extension
     * are those they entered with.
     */
    public synchronized ChatRoomMessage deliverRoomMessage(String roomId, String fromAccount, String text, MsgAttachment attachment) {
        Room room = room(roomId, true);
        if (!room.valid) {
            throw new IllegalStateException("chat room " + roomId + " is closed");
        }
        StubMessage msg = StubMessage.create(roomId, SessionTypeEnum.ChatRoom,
                attachment == null ? MsgTypeEnum.text : MsgTypeEnum.custom, text, overWire(attachment));
        msg.fromAccount = fromAccount;
        msg.time = stamp();
        msg.direct = MsgDirectionEnum.In;
        msg.status = MsgStatusEnum.success;
        msg.roomExtension = senderExtension(room.members.get(fromAccount));
        room.messages.add(msg);
        if (!fromAccount.equals(getAccount())) {
            hear(room, msg);
        }
        return msg;
    }

    /** A P2P message from fromAccount to the signed-in account; see the 4-argument form. */
    public IMMessage deliverP2PMessage(String fromAccount, String text, MsgAttachment attachment) {
        return deliverP2PMessage(fromAccount, getAccount(), text, attachment);
    }

    /**
     * A P2P message from one user to another: both keep it, the receiver's conversation with the sender gets it as last
     * message with one more unread; when the receiver is signed in, MsgServiceObserve's observeRecentContact and
     * observeReceiveMessage observers hear it. Returns the receiver's copy.
     */
    public synchronized IMMessage deliverP2PMessage(String fromAccount, String toAccount, String text, MsgAttachment attachment) {
        StubMessage msg = StubMessage.create(toAccount, SessionTypeEnum.P2P,
                attachment == null ? MsgTypeEnum.text : MsgTypeEnum.custom, text, attachment);
        msg.fromAccount = fromAccount;
        return transferP2P(msg);
    }

    /** Every message sent or delivered to the room, oldest first (notifications are not kept). */
    public synchronized List<ChatRoomMessage> getRoomMessages(String roomId) {
        Room room = rooms.get(roomId);
        return room == null ? new ArrayList<ChatRoomMessage>() : new ArrayList<>(room.messages);
    }

    /** account's P2P messages with peer, oldest first. */
    public synchronized List<IMMessage> getP2PMessages(String account, String peer) {
        List<IMMessage> list = new ArrayList<>();
        for (StubMessage msg : messages(account)) {
            if (peer.equals(msg.sessionId)) {
                list.add(msg);
            }
        }
        return list;
    }

    public synchronized ChatRoomMember getMember(String roomId, String account) {
        Room room = rooms.get(roomId);
        Member m = room == null ? null : room.members.get(account);
        return m == null ? null : toMember(room, m);
    }

    public synchronized ChatRoomInfo getRoomInfo(String roomId) {
        Room room = rooms.get(roomId);
        return room == null ? null : info(room);
    }

    // ---------------------------------------------------------------- shared by the services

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

    Room room(String roomId, boolean create) {
        Room room = rooms.get(roomId);
        if (room == null && create) {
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

    Member enter(Room room, String account, String nick, String avatar, Map<String, Object> extension, Map<String, Object> notifyExtension) {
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
        notifyRoom(room, NotificationType.ChatRoomMemberIn, account, Collections.singletonList(account), notifyExtension);
        return m;
    }

    void leave(Room room, Member m) {
        m.online = false;
        notifyRoom(room, NotificationType.ChatRoomMemberExit, m.account, Collections.singletonList(m.account), null);
    }

    void putOut(Room room, Member m, ChatRoomKickOutReason reason, Map<String, Object> extension) {
        m.online = false;
        if (m.account.equals(getAccount())) {
            fire(kickOutObservers, new ChatRoomKickOutEvent(room.id, reason, extension));
        }
    }

    /** A notification message about targets, heard by the signed-in account if it is in the room. */
    void notifyRoom(Room room, NotificationType type, String operator, List<String> targets, Map<String, Object> extension) {
        ArrayList<String> nicks = new ArrayList<>();
        for (String target : targets) {
            Member m = room.members.get(target);
            nicks.add(m == null ? null : m.nick);
        }
        Member op = operator == null ? null : room.members.get(operator);
        StubMessage msg = StubMessage.create(room.id, SessionTypeEnum.ChatRoom, MsgTypeEnum.notification, null,
                new ChatRoomNotificationAttachment(type, operator, op == null ? null : op.nick, new ArrayList<>(targets), nicks, extension));
        msg.fromAccount = operator;
        msg.time = stamp();
        msg.direct = MsgDirectionEnum.In;
        msg.status = MsgStatusEnum.success;
        hear(room, msg);
    }

    private void hear(Room room, StubMessage msg) {
        Member me = room.members.get(getAccount());
        if (me != null && me.online) {
            fire(roomMessageObservers, Collections.<ChatRoomMessage>singletonList(msg));
        }
    }

    /** What the receiver gets of an attachment: rebuilt from its wire JSON when a parser is registered. */
    MsgAttachment overWire(MsgAttachment attachment) {
        if (attachment == null || attachment instanceof NotificationAttachment || attachmentParser == null) {
            return attachment;
        }
        return attachmentParser.parse(attachment.toJson(true));
    }

    ChatRoomMessageExtension senderExtension(Member m) {
        ChatRoomMessageExtension ext = new ChatRoomMessageExtension();
        if (m != null) {
            ext.setSenderNick(m.nick);
            ext.setSenderAvatar(m.avatar);
            ext.setSenderExtension(m.extension);
        }
        return ext;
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
        member.setInBlackList(m.black);
        member.setMuted(m.muted);
        long left = m.tempMuteUntil - System.currentTimeMillis();
        member.setTempMuted(left > 0);
        member.setTempMuteDuration(left > 0 ? (left + 999) / 1000 : 0);
        member.setValid(true);
        member.setEnterTime(m.since);
        return member;
    }

    ChatRoomInfo info(Room room) {
        ChatRoomInfo info = new ChatRoomInfo();
        info.setRoomId(room.id);
        info.setName(room.name);
        info.setCreator(room.creator);
        info.setValid(room.valid);
        int online = 0;
        for (Member m : room.members.values()) {
            if (m.online) {
                online++;
            }
        }
        info.setOnlineUserCount(online);
        return info;
    }

    List<StubMessage> messages(String account) {
        List<StubMessage> list = p2pMessages.get(account);
        if (list == null) {
            list = new ArrayList<>();
            p2pMessages.put(account, list);
        }
        return list;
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
            c = new Contact(peer);
            map.put(peer, c);
        }
        return c;
    }

    /** Moves a P2P message (sessionId = receiver, fromAccount = sender) to the receiver; returns the receiver's copy. */
    StubMessage transferP2P(StubMessage out) {
        String from = out.fromAccount;
        String to = out.sessionId;
        out.time = stamp();
        out.direct = MsgDirectionEnum.Out;
        out.status = MsgStatusEnum.success;
        StubMessage in = out.copy(from, MsgDirectionEnum.In, overWire(out.attachment));
        messages(from).add(out);
        messages(to).add(in);
        touchContact(from, to, out, false);
        touchContact(to, from, in, true);
        if (to.equals(getAccount())) {
            fire(messageObservers, Collections.<IMMessage>singletonList(in));
        }
        return in;
    }

    private void touchContact(String owner, String peer, StubMessage msg, boolean unread) {
        Contact c = contact(owner, peer, true);
        c.fromAccount = msg.fromAccount;
        c.content = msg.content;
        c.time = msg.time;
        c.msgType = msg.msgType;
        c.attachment = msg.attachment;
        c.messageId = msg.uuid;
        if (unread) {
            c.unread++;
        }
        if (owner.equals(getAccount())) {
            fireRecentContacts();
        }
    }

    /** The signed-in account's conversations, newest first. */
    List<RecentContact> recentContacts() {
        List<RecentContact> list = new ArrayList<>();
        Map<String, Contact> map = contacts.get(getAccount());
        if (map != null) {
            for (Contact c : map.values()) {
                list.add(c.copy());
            }
        }
        Collections.sort(list, (a, b) -> Long.compare(b.getTime(), a.getTime()));
        return list;
    }

    /** observeRecentContact observers hear the whole recent-contact list: the app's only observer resets the rows missing from it. */
    void fireRecentContacts() {
        fire(recentContactObservers, recentContacts());
    }

    static final class Room {
        final String id;
        String name;
        String creator;
        boolean valid = true;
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
        boolean black;
        long tempMuteUntil;
        /** Last entered, or made a member, ms. */
        long since;

        Member(String account) {
            this.account = account;
        }

        /** Creator, admins, normal and limited members stay members while offline; guests do not count. */
        boolean isFixed() {
            return type == MemberType.CREATOR || type == MemberType.ADMIN || type == MemberType.NORMAL || type == MemberType.LIMITED;
        }

        boolean isSilenced() {
            return muted || black || tempMuteUntil > System.currentTimeMillis();
        }
    }

    static final class Contact implements RecentContact {
        final String contactId;
        String fromAccount;
        String content;
        long time;
        MsgTypeEnum msgType;
        MsgAttachment attachment;
        String messageId;
        int unread;

        Contact(String contactId) {
            this.contactId = contactId;
        }

        Contact copy() {
            Contact c = new Contact(contactId);
            c.fromAccount = fromAccount;
            c.content = content;
            c.time = time;
            c.msgType = msgType;
            c.attachment = attachment;
            c.messageId = messageId;
            c.unread = unread;
            return c;
        }

        @Override
        public String getContactId() {
            return contactId;
        }

        @Override
        public String getFromAccount() {
            return fromAccount;
        }

        @Override
        public SessionTypeEnum getSessionType() {
            return SessionTypeEnum.P2P;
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

        @Override
        public MsgTypeEnum getMsgType() {
            return msgType;
        }

        @Override
        public MsgAttachment getAttachment() {
            return attachment;
        }

        @Override
        public String getRecentMessageId() {
            return messageId;
        }
    }
}
