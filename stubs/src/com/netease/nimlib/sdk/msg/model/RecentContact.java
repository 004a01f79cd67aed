// Stand-in for com.netease.nimlib.sdk.msg.model.RecentContact (NetEase IM SDK): one conversation of the signed-in account with its last message and unread count.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public interface RecentContact {
    /** The peer account. */
    String getContactId();

    /** The sender of the last message. */
    String getFromAccount();

    SessionTypeEnum getSessionType();

    int getUnreadCount();

    /** The last message's text. */
    String getContent();

    /** The last message's time, ms. */
    long getTime();

    MsgTypeEnum getMsgType();

    MsgAttachment getAttachment();

    String getRecentMessageId();
}
