// Stand-in for the NetEase IM SDK's MsgService and MsgServiceObserve implementation (not a NetEase class): the signed-in account's P2P side of StubIMServer.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;
import java.util.Map;

final class StubMsgService implements MsgService, MsgServiceObserve {
    private final StubIMServer s;

    StubMsgService(StubIMServer server) {
        this.s = server;
    }

    @Override
    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        synchronized (s) {
            return StubFuture.ok(s.recentContacts());
        }
    }

    @Override
    public void clearUnreadCount(String account, SessionTypeEnum sessionType) {
        synchronized (s) {
            StubIMServer.Contact c = sessionType == SessionTypeEnum.P2P ? s.contact(s.account(), account, false) : null;
            if (c != null && c.unread > 0) {
                c.unread = 0;
                s.fireRecentContacts(c);
            }
        }
    }

    @Override
    public int getTotalUnreadCount() {
        synchronized (s) {
            int total = 0;
            Map<String, StubIMServer.Contact> map = s.contacts.get(s.account());
            if (map != null) {
                for (StubIMServer.Contact c : map.values()) {
                    total += c.unread;
                }
            }
            return total;
        }
    }

    @Override
    public InvocationFuture<Void> sendMessage(IMMessage msg, boolean resend) {
        synchronized (s) {
            if (!(msg instanceof StubMessage) || msg.getSessionType() != SessionTypeEnum.P2P || msg.getSessionId() == null) {
                return StubFuture.fail(ResponseCode.RES_EPARAM);
            }
            StubMessage out = (StubMessage) msg;
            out.fromAccount = s.account();
            s.transferP2P(out);
            return StubFuture.ok(null);
        }
    }

    @Override
    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        synchronized (s) {
            s.attachmentParser = parser;
        }
    }

    @Override
    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        StubIMServer.observe(s.recentContactObservers, observer, register);
    }

    @Override
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        StubIMServer.observe(s.messageObservers, observer, register);
    }

    @Override
    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        StubIMServer.observe(s.notificationObservers, observer, register);
    }
}
