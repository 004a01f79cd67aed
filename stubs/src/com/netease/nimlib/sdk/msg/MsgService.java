// Stand-in for com.netease.nimlib.sdk.msg.MsgService (NetEase IM SDK): P2P messages and recent contacts of the signed-in account.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public interface MsgService {
    /** The signed-in account's conversations, newest first. */
    InvocationFuture<List<RecentContact>> queryRecentContacts();

    /** Zeroes the unread count of that conversation; observeRecentContact observers hear of it. */
    void clearUnreadCount(String account, SessionTypeEnum sessionType);

    int getTotalUnreadCount();

    /** Sends a P2P message (MessageBuilder) from the signed-in account. */
    InvocationFuture<Void> sendMessage(IMMessage msg, boolean resend);

    /** Received custom attachments (P2P and chat room) are rebuilt with it from their JSON. */
    void registerCustomAttachmentParser(MsgAttachmentParser parser);
}
