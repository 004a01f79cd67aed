// Stand-in for com.netease.nimlib.sdk.msg.MessageBuilder (NetEase IM SDK): builds P2P messages to send.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.StubMessage;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public final class MessageBuilder {
    private MessageBuilder() {
    }

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        return StubMessage.create(sessionId, sessionType, text, null);
    }
}
