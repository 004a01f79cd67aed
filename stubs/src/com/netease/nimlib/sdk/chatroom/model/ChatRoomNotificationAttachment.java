// Stand-in for com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment (NetEase IM SDK): the payload of a chat-room notification (member in/out, kicked, muted).
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.NotificationType;

import org.json.JSONArray;

import java.util.ArrayList;

public class ChatRoomNotificationAttachment implements MsgAttachment {
    private final NotificationType type;
    private final ArrayList<String> targets;

    public ChatRoomNotificationAttachment(NotificationType type, ArrayList<String> targets) {
        this.type = type;
        this.targets = targets;
    }

    public NotificationType getType() {
        return type;
    }

    /** The accounts the event is about. */
    public ArrayList<String> getTargets() {
        return targets;
    }

    @Override
    public String toJson(boolean send) {
        return "{\"type\":\"" + type + "\",\"target\":" + new JSONArray(targets) + "}";
    }
}
