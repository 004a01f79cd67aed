/*
 * Application start-up that wires the process-wide services before any screen runs. The network
 * context comes first because the settings and account code read through it. The IM observers then
 * turn server notices into EventBus events and keep a sticky unread-count event current.
 */
package com.elnedex.yuebaobao.app;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.elnedex.yuebaobao.eventbus.EventMsgNum;
import com.elnedex.yuebaobao.eventbus.EventSystemNoticeMsg;
import com.elnedex.yuebaobao.net.util.NetConfig;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Sets up what the app reads from its start: the network layer's context (and with it the
 * settings: the backend's address and the signed-in account), the image loader, and the IM's
 * system notices and unread count.
 */
public class YbbApplication extends Application {

    /** A system notice: the server's custom notification, JSON {msgType, msgEntity}. */
    private static final Observer<CustomNotification> NOTICES =
            notice -> EventBus.getDefault().post(JSON.parseObject(notice.getContent(), EventSystemNoticeMsg.class));

    /** The unread P2P count, again after each change of the recent contacts. */
    private static final Observer<List<RecentContact>> UNREAD =
            contacts -> EventBus.getDefault().postSticky(new EventMsgNum(NIMClient.getService(MsgService.class).getTotalUnreadCount()));

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run first: AppConfig's resource fallback and the account preferences both read
        // through NetConfig's context.
        NetConfig.init(this);
        Glide.get(this);
        // Passing true starts observing; the observers are static constants and are never
        // unregistered, so they last for the whole process.
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(NOTICES, true);
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(UNREAD, true);
        // Posts the unread count once at start, because the observer otherwise fires only on a
        // later change; the event is sticky, so screens that register afterwards still get the
        // latest count.
        UNREAD.onEvent(null);
    }
}
