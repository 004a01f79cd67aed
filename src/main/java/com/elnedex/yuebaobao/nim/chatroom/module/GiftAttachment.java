/*
 * Serializes a gift, or an emoji sent as a gift, through RoomAttachmentParser with its type
 * number. fastjson picks up the public fields and, through their getters, msgType and emojiResult.
 */
package com.elnedex.yuebaobao.nim.chatroom.module;

import com.alibaba.fastjson.JSON;
import com.elnedex.yuebaobao.room.model.RoomAttachmentParser;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * A gift sent in the room. With the room-emoji message type it carries an emoji instead: scoreId
 * is the emoji and emojiResult its game result.
 */
public class GiftAttachment implements MsgAttachment {
    public static final int TYPE = 13;

    private int msgType;
    public String scoreId;
    public String giftId;
    public String giftName;
    public int giftNum;
    public String toUserId;
    private int emojiResult;

    /**
     * Leaves every field at its default: 0 for the ints and null for the strings.
     */
    public GiftAttachment() {
    }

    /**
     * The emoji form, in which the gift fields stay null or 0.
     */
    public GiftAttachment(int msgType, String scoreId, int emojiResult) {
        this.msgType = msgType;
        this.scoreId = scoreId;
        this.emojiResult = emojiResult;
    }

    public int getMsgType() {
        return msgType;
    }

    public int getEmojiResult() {
        return emojiResult;
    }

    @Override
    public String toJson(boolean send) {
        return RoomAttachmentParser.toJson(TYPE, JSON.toJSON(this));
    }
}
