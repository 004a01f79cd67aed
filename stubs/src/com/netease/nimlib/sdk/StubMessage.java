// Stand-in for the NetEase IM SDK's message objects (not a NetEase class): the IMMessage / ChatRoomMessage the builders and StubIMServer make.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public final class StubMessage implements ChatRoomMessage {
    String sessionId;
    SessionTypeEnum sessionType;
    String content;
    String fromAccount;
    long time;
    MsgAttachment attachment;
    ChatRoomMessageExtension roomExtension;

    private StubMessage() {
    }

    public static StubMessage create(String sessionId, SessionTypeEnum sessionType, String content, MsgAttachment attachment) {
        StubMessage msg = new StubMessage();
        msg.sessionId = sessionId;
        msg.sessionType = sessionType;
        msg.content = content;
        msg.attachment = attachment;
        return msg;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String getFromAccount() {
        return fromAccount;
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public MsgAttachment getAttachment() {
        return attachment;
    }

    @Override
    public ChatRoomMessageExtension getChatRoomMessageExtension() {
        return roomExtension;
    }
}
