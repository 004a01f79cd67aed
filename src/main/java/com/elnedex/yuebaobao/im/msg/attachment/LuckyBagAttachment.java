package com.elnedex.yuebaobao.im.msg.attachment;

import com.alibaba.fastjson.JSON;
import com.elnedex.yuebaobao.room.model.RoomAttachmentParser;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * A lucky-bag win: who won what in which pool, in which room (roomId, the one a tap enters); the
 * receiving room sets currentRoomId to itself.
 */
public class LuckyBagAttachment implements MsgAttachment {
    public static final int TYPE = 30;

    public String roomId, currentRoomId, nickname, avatar, winnerId, winnerRoomId, aliasName, aliasAvatar,
            poolName, prizeName, prizeValue, level;

    @Override
    public String toJson(boolean send) {
        return RoomAttachmentParser.toJson(TYPE, JSON.toJSON(this));
    }
}
