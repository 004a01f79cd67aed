package com.elnedex.yuebaobao.g.q.d;

import com.alibaba.fastjson.JSONObject;
import com.elnedex.yuebaobao.room.model.RoomAttachmentParser;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * Custom chat-room attachment sent by the room itself: a guide prompt (6 follow, 7 apply for a
 * mic, 10 lottery welcome) or a seat change (20). The message text carries the words.
 */
public class RoomMsgAttachment implements MsgAttachment {
    public static final int TYPE_FOLLOW = 6;
    public static final int TYPE_APPLY_MIC = 7;
    public static final int TYPE_LOTTERY = 10;
    public static final int TYPE_SEAT = 20;

    private final int type;
    private final JSONObject data = new JSONObject();

    public RoomMsgAttachment(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /** A guide prompt: shown to this user only. */
    public boolean isGuide() {
        return type == TYPE_FOLLOW || type == TYPE_APPLY_MIC || type == TYPE_LOTTERY;
    }

    public JSONObject getData() {
        return data;
    }

    @Override
    public String toJson(boolean send) {
        return RoomAttachmentParser.toJson(type, data);
    }
}
