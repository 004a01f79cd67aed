// Stand-in for com.netease.nimlib.sdk.msg.model.IMMessage (NetEase IM SDK): one P2P or chat-room message.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;

public interface IMMessage extends Serializable {
    /** The peer account for P2P, the room id for a chat room. */
    String getSessionId();

    SessionTypeEnum getSessionType();

    String getContent();

    void setContent(String content);

    String getFromAccount();

    long getTime();

    MsgAttachment getAttachment();
}
