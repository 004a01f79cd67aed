/*
 * Integer constants for GiftAttachment's msgType; the private constructor prevents instances.
 */
package com.elnedex.yuebaobao.nim.chatroom.constant;

/**
 * Message types carried by gift attachments.
 */
public final class ChatRoomMsgType {
    public static final int CHAT_ROOM_GIFT = 1;
    public static final int CHAT_ROOM_EMOJI = 2;

    private ChatRoomMsgType() {
    }
}
