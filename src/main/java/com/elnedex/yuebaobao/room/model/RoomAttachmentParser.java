/*
 * Turns the JSON text of a custom room attachment back into an attachment object, and toJson
 * builds that same shape. parse reads the type number and picks an attachment class for it.
 * Unknown types keep their raw data in a generic RoomMsgAttachment.
 */
package com.elnedex.yuebaobao.room.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elnedex.yuebaobao.g.q.d.RoomMsgAttachment;
import com.elnedex.yuebaobao.g.u.f.RoomAttachment;
import com.elnedex.yuebaobao.im.msg.attachment.LuckyBagAttachment;
import com.elnedex.yuebaobao.im.msg.attachment.LuckyDrawAttachment;
import com.elnedex.yuebaobao.nim.chatroom.module.EmojiAttachment;
import com.elnedex.yuebaobao.nim.chatroom.module.GiftAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * Rebuilds the room's custom attachments from the JSON they travel as: {"type": n, "data": {...}}.
 */
public class RoomAttachmentParser implements MsgAttachmentParser {

    /** The JSON an attachment of this type travels as, which parse reads back. */
    public static String toJson(int type, Object data) {
        // For example, type 7 with data {"a":1} gives an object whose "type" is 7 and whose "data"
        // is {"a":1}.
        JSONObject json = new JSONObject();
        json.put("type", type);
        json.put("data", data);
        return json.toJSONString();
    }

    @Override
    public MsgAttachment parse(String attach) {
        JSONObject json = JSON.parseObject(attach);
        // A missing type reads as 0.
        int type = json.getIntValue("type");
        JSONObject data = json.getJSONObject("data");
        // Missing data becomes an empty object, so each branch reads nulls and zeros instead of
        // failing.
        if (data == null) data = new JSONObject();
        switch (type) {
            case RoomAttachment.TYPE:
                return new RoomAttachment(data.getString("imageUrl"), data.getString("thumbnailUrl"), data.getString("imageName"));
            case EmojiAttachment.TYPE: {
                JSONArray results = data.getJSONArray("emojiResults");
                // A missing array gives a zero-length result; the array [3,5] gives {3, 5}.
                int[] values = new int[results == null ? 0 : results.size()];
                for (int i = 0; i < values.length; i++) values[i] = results.getIntValue(i);
                return new EmojiAttachment(data.getString("emojiIdNew"), values);
            }
            case GiftAttachment.TYPE: {
                GiftAttachment gift = new GiftAttachment(data.getIntValue("msgType"), data.getString("scoreId"), data.getIntValue("emojiResult"));
                gift.giftId = data.getString("giftId");
                gift.giftName = data.getString("giftName");
                gift.giftNum = data.getIntValue("giftNum");
                gift.toUserId = data.getString("toUserId");
                return gift;
            }
            case LuckyBagAttachment.TYPE:
                // fastjson maps the data's keys onto the class's fields.
                return data.toJavaObject(LuckyBagAttachment.class);
            case LuckyDrawAttachment.TYPE:
                return data.toJavaObject(LuckyDrawAttachment.class);
            default: {
                // Any other type, including seat messages, keeps every data key in a generic
                // attachment for its handlers to read.
                RoomMsgAttachment attachment = new RoomMsgAttachment(type);
                attachment.getData().putAll(data);
                return attachment;
            }
        }
    }
}
