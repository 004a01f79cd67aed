package com.elnedex.yuebaobao.im.msg.attachment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * A lucky-draw win in room roomId; redPacketId is set when the winner scattered a red packet.
 */
public class LuckyDrawAttachment implements MsgAttachment {
    public static final int TYPE = 31;

    public String roomId, nickname, prizeName, redPacketId;

    @Override
    public String toJson(boolean send) {
        JSONObject json = new JSONObject();
        json.put("type", TYPE);
        json.put("data", JSON.toJSON(this));
        return json.toJSONString();
    }
}
