// Stand-in for com.netease.nimlib.sdk.msg.model.RecentContact (NetEase IM SDK): one conversation of the signed-in account with its last message and unread count.
package com.netease.nimlib.sdk.msg.model;

public interface RecentContact {
    /** The sender of the last message. */
    String getFromAccount();

    int getUnreadCount();

    /** The last message's text. */
    String getContent();

    /** The last message's time, ms. */
    long getTime();
}
