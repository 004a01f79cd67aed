package com.elnedex.yuebaobao.im.msg.attachment;

import com.alibaba.fastjson.JSON;
import com.elnedex.yuebaobao.room.model.RoomAttachmentParser;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * A lucky-draw win in room roomId; redPacketId is set when the winner scattered a red packet.
 */
public class LuckyDrawAttachment implements MsgAttachment {
    public static final int TYPE = 31;

    public String roomId, nickname, prizeName, redPacketId;

    @Override
    public String toJson(boolean send) {
        return RoomAttachmentParser.toJson(TYPE, JSON.toJSON(this));
    }
}
