// Stand-in for the NetEase IM SDK's message objects (not a NetEase class): the IMMessage / ChatRoomMessage the builders and StubIMServer make.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.Map;
import java.util.UUID;

public final class StubMessage implements ChatRoomMessage {
    String uuid = UUID.randomUUID().toString();
    String sessionId;
    SessionTypeEnum sessionType;
    MsgTypeEnum msgType;
    String content;
    String fromAccount;
    long time;
    MsgAttachment attachment;
    MsgDirectionEnum direct = MsgDirectionEnum.Out;
    MsgStatusEnum status = MsgStatusEnum.sending;
    Map<String, Object> remoteExtension;
    ChatRoomMessageExtension roomExtension;

    private StubMessage() {
    }

    public static StubMessage create(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType, String content, MsgAttachment attachment) {
        StubMessage msg = new StubMessage();
        msg.sessionId = sessionId;
        msg.sessionType = sessionType;
        msg.msgType = msgType;
        msg.content = content;
        msg.attachment = attachment;
        return msg;
    }

    /** The same message as the other side keeps it: same uuid, given session, direction and attachment. */
    StubMessage copy(String sessionId, MsgDirectionEnum direct, MsgAttachment attachment) {
        StubMessage msg = create(sessionId, sessionType, msgType, content, attachment);
        msg.uuid = uuid;
        msg.fromAccount = fromAccount;
        msg.time = time;
        msg.direct = direct;
        msg.status = MsgStatusEnum.success;
        msg.remoteExtension = remoteExtension;
        msg.roomExtension = roomExtension;
        return msg;
    }

    @Override
    public String getUuid() {
        return uuid;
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
    public MsgTypeEnum getMsgType() {
        return msgType;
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
    public void setAttachment(MsgAttachment attachment) {
        this.attachment = attachment;
    }

    @Override
    public MsgDirectionEnum getDirect() {
        return direct;
    }

    @Override
    public MsgStatusEnum getStatus() {
        return status;
    }

    @Override
    public void setStatus(MsgStatusEnum status) {
        this.status = status;
    }

    @Override
    public Map<String, Object> getRemoteExtension() {
        return remoteExtension;
    }

    @Override
    public void setRemoteExtension(Map<String, Object> remoteExtension) {
        this.remoteExtension = remoteExtension;
    }

    @Override
    public ChatRoomMessageExtension getChatRoomMessageExtension() {
        return roomExtension;
    }

    @Override
    public String toString() {
        return "StubMessage{" + sessionType + ":" + sessionId + " from " + fromAccount + " " + msgType + " '" + content + "'}";
    }
}
