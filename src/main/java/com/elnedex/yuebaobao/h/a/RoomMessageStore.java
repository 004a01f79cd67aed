package com.elnedex.yuebaobao.h.a;

import android.text.TextUtils;

import com.elnedex.yuebaobao.app.AppConfig;
import com.elnedex.yuebaobao.chat.core.RoomSdkManager;
import com.elnedex.yuebaobao.chat.manager.ChatRoomManager;
import com.elnedex.yuebaobao.core.room.member.RoomMemberManager;
import com.elnedex.yuebaobao.room.model.RoomAttachmentParser;
import com.elnedex.yuebaobao.g.q.d.RoomMsgAttachment;
import com.elnedex.yuebaobao.room.model.RoomMsg;
import com.elnedex.yuebaobao.room.model.RoomUser;
import com.elnedex.yuebaobao.util.ToastUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;

import java.util.List;

/**
 * The current room's messages: those received from the IM chat room (handed on to
 * the room), and the sender of the room's own messages.
 */
public class RoomMessageStore {
    private static final RoomMessageStore INSTANCE = new RoomMessageStore();

    private boolean observing;

    private final Observer<List<ChatRoomMessage>> incoming = new Observer<List<ChatRoomMessage>>() {
        @Override
        public void onEvent(List<ChatRoomMessage> list) {
            String roomId = ChatRoomManager.getInstance().getRoomId();
            for (ChatRoomMessage message : list) {
                if (!TextUtils.equals(roomId, message.getSessionId())) continue;
                if (message.getAttachment() instanceof ChatRoomNotificationAttachment) {
                    onNotification(roomId, (ChatRoomNotificationAttachment) message.getAttachment());
                } else {
                    receive(RoomMsg.from(message));
                }
            }
        }
    };

    /** Put out of the room (kicked, black-listed, or the room closed): the room screen closes. */
    private final Observer<ChatRoomKickOutEvent> kickOut = new Observer<ChatRoomKickOutEvent>() {
        @Override
        public void onEvent(ChatRoomKickOutEvent event) {
            ChatRoomManager mgr = ChatRoomManager.getInstance();
            if (!TextUtils.equals(event.getRoomId(), mgr.getRoomId())) return;
            ToastUtil.show(event.getReason() == ChatRoomKickOutEvent.ChatRoomKickOutReason.CHAT_ROOM_INVALID
                    ? "该聊天室已关闭！" : "你已被移出聊天室");
            mgr.setInRoom(false);
            if (mgr.getRoomController() != null) mgr.getRoomController().closeChatRoom();
        }
    };

    public static RoomMessageStore get() {
        return INSTANCE;
    }

    /** Starts or stops taking the IM chat room's messages. */
    public void observe(boolean on) {
        if (on == observing) return;
        observing = on;
        if (on) {
            NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new RoomAttachmentParser());
        }
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(incoming, on);
        NIMClient.getService(ChatRoomServiceObserver.class).observeKickOutEvent(kickOut, on);
    }

    /** Members entering, leaving or changing role: the room's member list follows. */
    private void onNotification(final String roomId, ChatRoomNotificationAttachment notification) {
        NotificationType type = notification.getType();
        if (type == NotificationType.ChatRoomMemberExit || type == NotificationType.ChatRoomMemberKicked
                || type == NotificationType.ChatRoomMemberBlackAdd) {
            for (String account : notification.getTargets()) {
                RoomMemberManager.getInstance().removeMember(roomId, account);
                RoomUser seated = ChatRoomManager.getInstance().getMicUsers().get(account);
                if (seated != null && seated.seat != null) freeSeat(seated);
            }
            return;
        }
        if (type == NotificationType.ChatRoomClose) return;
        NIMClient.getService(ChatRoomService.class).fetchRoomMembersByIds(roomId, notification.getTargets())
                .setCallback(new RequestCallbackWrapper<List<ChatRoomMember>>() {
                    @Override
                    public void onResult(int code, List<ChatRoomMember> result, Throwable exception) {
                        if (result == null) return;
                        for (ChatRoomMember member : result) {
                            RoomMemberManager.getInstance().upsertMember(roomId, RoomMemberManager.toRoomUser(member));
                        }
                    }
                });
    }

    /** A message of this room: seat changes update the seats, then the room is told. */
    void receive(RoomMsg msg) {
        if (msg.getAttachment() instanceof RoomMsgAttachment) {
            applySeatChange((RoomMsgAttachment) msg.getAttachment());
        }
        RoomSdkManager.get().notifyMessage(msg);
    }

    private static void applySeatChange(RoomMsgAttachment attachment) {
        if (attachment.getType() != RoomMsgAttachment.TYPE_SEAT) return;
        ChatRoomManager mgr = ChatRoomManager.getInstance();
        int seat = attachment.getData().getIntValue("seat");
        String action = attachment.getData().getString("action");
        if ("lock".equals(action)) {
            boolean locked = attachment.getData().getBooleanValue("locked");
            if (mgr.getSeat(seat) != null && (mgr.getSeat(seat).seatStateInt == 2) != locked) {
                mgr.toggleSeatLock(seat);
            }
        } else if ("up".equals(action)) {
            RoomUser user = new RoomUser(attachment.getData().getString("userId"), attachment.getData().getString("nickName"));
            user.headImg = attachment.getData().getString("headImg");
            user.roomId = mgr.getRoomId();
            mgr.setSeatUser(seat, user);
            RoomSdkManager.get().notifySeatUser(user, true);
        } else if ("down".equals(action)) {
            RoomUser user = mgr.getMicUsers().get(attachment.getData().getString("userId"));
            if (user != null && user.seat != null && Integer.parseInt(user.seat) == seat) freeSeat(user);
        }
        // the user's own seat change redraws the room's widgets (the bar's join and mic buttons)
        if (TextUtils.equals(attachment.getData().getString("userId"), AppConfig.getUserId())) RoomSdkManager.get().notifyReset();
    }

    /** A member off their seat (stepped down, left or put out): the seat is freed and redrawn. */
    private static void freeSeat(RoomUser user) {
        ChatRoomManager.getInstance().setSeatUser(Integer.parseInt(user.seat), null);
        RoomSdkManager.get().notifySeatUser(user, false);
    }

    /**
     * Sends the room's own messages into the IM chat room; the sender also gets its own message,
     * as every member does.
     */
    public static class ChatMessageSender {
        private static final ChatMessageSender SENDER = new ChatMessageSender();

        private boolean enabled;

        public static ChatMessageSender get() {
            return SENDER;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        /**
         * Sends when enabled and in a room; returns whether it went out. It is listed once the IM takes it;
         * a refusal is toasted. The guide prompts are this user's own: listed here, not sent.
         */
        public boolean send(RoomMsg msg) {
            return send(msg, null);
        }

        /** As send(msg); onSent runs once the message is listed. */
        public boolean send(RoomMsg msg, Runnable onSent) {
            String roomId = ChatRoomManager.getInstance().getRoomId();
            if (!enabled || TextUtils.isEmpty(roomId) || !ChatRoomManager.getInstance().isInRoom()) {
                return false;
            }
            if (msg.getAttachment() instanceof RoomMsgAttachment && ((RoomMsgAttachment) msg.getAttachment()).isGuide()) {
                INSTANCE.receive(msg);
                return true;
            }
            ChatRoomMessage message = msg.getAttachment() != null
                    ? ChatRoomMessageBuilder.createChatRoomCustomMessage(roomId, msg.getAttachment())
                    : ChatRoomMessageBuilder.createChatRoomTextMessage(roomId, msg.getContent());
            if (msg.getAttachment() != null) {
                message.setContent(msg.getContent());
            }
            NIMClient.getService(ChatRoomService.class).sendMessage(message, false).setCallback(new RequestCallbackWrapper<Void>() {
                @Override
                public void onResult(int code, Void result, Throwable exception) {
                    if (code != ResponseCode.RES_SUCCESS) {
                        ToastUtil.show(code == ResponseCode.RES_CHATROOM_MUTED ? "您已被禁言" : "消息发送失败(" + code + ")");
                        return;
                    }
                    INSTANCE.receive(RoomMsg.from(message));
                    if (onSent != null) onSent.run();
                }
            });
            msg.setFromAccount(message.getFromAccount());
            return true;
        }
    }
}
