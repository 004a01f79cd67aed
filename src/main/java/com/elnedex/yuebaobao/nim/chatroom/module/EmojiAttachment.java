/*
 * Serializes an emoji message for the chat room SDK by passing its type number and a fastjson tree
 * of this object to RoomAttachmentParser.
 */
package com.elnedex.yuebaobao.nim.chatroom.module;

import com.alibaba.fastjson.JSON;
import com.elnedex.yuebaobao.room.model.RoomAttachmentParser;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * An emoji sent in the room; games (dice, guessing) carry their results.
 */
public class EmojiAttachment implements MsgAttachment {
    public static final int TYPE = 12;

    public String emojiIdNew;
    private int[] emojiResults;

    public EmojiAttachment() {
        this(null, new int[]{0});
    }

    public EmojiAttachment(String emojiIdNew, int[] emojiResults) {
        this.emojiIdNew = emojiIdNew;
        // Null or empty results become {0}, so a constructed attachment always has at least one
        // result.
        this.emojiResults = emojiResults == null || emojiResults.length == 0 ? new int[]{0} : emojiResults;
    }

    public int[] getEmojiResults() {
        return emojiResults;
    }

    @Override
    public String toJson(boolean send) {
        return RoomAttachmentParser.toJson(TYPE, JSON.toJSON(this));
    }
}
