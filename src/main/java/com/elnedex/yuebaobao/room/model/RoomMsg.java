/*
 * Flattens an IM chat-room message into the sender's account, the sender's nick, the text and the
 * attachment for the room screens. The app also builds one directly before sending, setting only
 * the text or the attachment.
 */
package com.elnedex.yuebaobao.room.model;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * A chat-room message as the room screens handle it: who sent it, its text and its custom
 * attachment. Built from an IM chat-room message, or by the app before sending.
 */
public class RoomMsg {
    private String fromAccount;
    private String fromNick;
    private String content;
    private MsgAttachment attachment;

    /**
     * Built here, a message has no sender. fromNick has no setter, so it stays null.
     */
    public RoomMsg() {
    }

    public static RoomMsg from(ChatRoomMessage message) {
        RoomMsg msg = new RoomMsg();
        msg.fromAccount = message.getFromAccount();
        // Without a message extension the nick stays null. Readers such as RoomFragment then fall
        // back to the account.
        if (message.getChatRoomMessageExtension() != null) {
            msg.fromNick = message.getChatRoomMessageExtension().getSenderNick();
        }
        msg.content = message.getContent();
        msg.attachment = message.getAttachment();
        return msg;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    public String getFromNick() {
        return fromNick;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public MsgAttachment getAttachment() {
        return attachment;
    }

    public void setAttachment(MsgAttachment attachment) {
        this.attachment = attachment;
    }
}
