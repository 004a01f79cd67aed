// Stand-in for com.netease.nimlib.sdk.msg.MsgServiceObserve (NetEase IM SDK): observers of the signed-in account's messages, recent contacts and custom notifications.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public interface MsgServiceObserve {
    /** Hears the changed conversations (new message, unread count cleared). */
    void observeRecentContact(Observer<List<RecentContact>> observer, boolean register);

    /** Hears P2P messages received by the signed-in account. */
    void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register);

    /** Hears the custom notifications sent to the signed-in account. */
    void observeCustomNotification(Observer<CustomNotification> observer, boolean register);
}
