/*
 * Shows the interaction notice screen: a fixed list of message rows, each filled with the unread
 * count, last message text and time from the IM SDK's recent contacts. initData first queries the
 * current recent contacts once, then registers an observer for later changes. Both paths end in
 * bindRecentContacts, which merges contacts into a per-account map, rewrites every row and
 * refreshes the adapter. The observer is removed again in onDestroy. Tapping a row logs an event
 * and opens the page for that row's account.
 */
package com.elnedex.yuebaobao.ui.activity;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.elnedex.ybb.R;
import com.elnedex.yuebaobao.annotation.ContentView;
import com.elnedex.yuebaobao.app.AppConfig;
import com.elnedex.yuebaobao.http.ApiUrls;
import com.elnedex.yuebaobao.data.api.EventTracker;
import com.elnedex.yuebaobao.im.uikit.common.util.TimeUtils;
import com.elnedex.yuebaobao.navigation.ChatRoomJoinHelper;
import com.elnedex.yuebaobao.net.bean.resp.RespMsgCenter;
import com.elnedex.yuebaobao.ui.activity.base.BaseActivity;
import com.elnedex.yuebaobao.ui.adapter.BaseMultiItemAdapter;
import com.elnedex.yuebaobao.ui.adapter.MessageAdapter;
import com.elnedex.yuebaobao.ui.view.SystemBarPlaceHolder;
import com.elnedex.yuebaobao.ui.view.TitleView;
import com.elnedex.yuebaobao.util.MsgCenterUtils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 互动通知
 */
@ContentView(R.layout.activity_send_order_inform)
public final class MakeFriendsActivity extends BaseActivity {
    /**
     * Created in initView; bindRecentContacts checks it for null, so a bind without an adapter
     * still updates the row data.
     */
    private MessageAdapter adapter;
    /**
     * Holds only the three fixed system accounts, keyed by account. It keeps the latest contact of
     * each, because the observer passes only the contacts that changed.
     */
    private final HashMap<String, RecentContact> recentContactMap = new HashMap<>();
    /**
     * Rows shown by the adapter, filled in initView; bindRecentContacts edits these beans in place
     * and the adapter is built on this same list.
     */
    private ArrayList<RespMsgCenter.MessageListBean> messageList = new ArrayList<>();
    /**
     * Held as one instance because unregistering in onDestroy must pass the same observer object
     * that was registered in initData.
     */
    private Observer<List<RecentContact>> recentContactObserver = new Observer<List<RecentContact>>() {
        public final void onEvent(List<RecentContact> recentContacts) {
            bindRecentContacts(recentContacts);
        }
    };
    /**
     * Icon resources handed to MessageAdapter together with the rows; how icons pair with rows is
     * decided by the adapter.
     */
    private final int[] messageIcons = new int[]{R.mipmap.ic_message_drift_bottle, R.mipmap.ic_message_cardiac, R.mipmap.ic_message_comments, R.mipmap.ic_message_like, R.mipmap.ic_message_forwarding, R.mipmap.ic_message_reply, R.mipmap.ic_message_send_flowers};

    /**
     * Fetches the current recent contacts once, so rows are filled without waiting for a change
     * event; a result code other than 200 or a null list leaves the rows untouched.
     */
    private void queryRecentContacts() {
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            public void onResult(int code, List<RecentContact> result, Throwable exception) {
                if (code == 200 && result != null) {
                    onRecentContacts(MakeFriendsActivity.this, result);
                }
            }
        });
    }

    /**
     * Copies unread count, last content and time from the matching recent contact into each fixed
     * row. A row with no contact yet is reset to zero unread, the placeholder text and an empty
     * time.
     */
    private void bindRecentContacts(List<? extends RecentContact> list) {
        // First pass: store contacts from the three system accounts, replacing any earlier contact
        // for the same account; contacts with no sender or from other accounts are ignored.
        for (RecentContact item : list) {
            if (item.getFromAccount() == null) {
                continue;
            }

            String fromAccount = item.getFromAccount();
            Intrinsics.checkNotNullExpressionValue(fromAccount, "item.fromAccount");
            if (this.isSystemAccount(fromAccount)) {
                this.recentContactMap.put(fromAccount, item);
            }
        }

        // Second pass rewrites every row from the map, not from this call's list. Example: a
        // change event carrying only 00009902 still leaves the 00009901 row showing the contact
        // stored by the earlier query.
        for (RespMsgCenter.MessageListBean data : this.messageList) {
            if (this.recentContactMap.containsKey(data.account)) {
                RecentContact contact = this.recentContactMap.get(data.account);
                Integer unreadCount = contact != null ? contact.getUnreadCount() : null;
                if (unreadCount == null) {
                    Intrinsics.throwNpe();
                }

                data.unReadCount = unreadCount;
                contact = this.recentContactMap.get(data.account);
                String content = contact != null ? contact.getContent() : null;

                // A null or empty content falls back to the placeholder text.
                data.content = TextUtils.isEmpty(content) ? "暂时没有新消息~" : content;
                contact = this.recentContactMap.get(data.account);
                data.time = contact != null ? TimeUtils.formatTime(contact.getTime(), true) : null;
            } else {
                data.unReadCount = 0;
                data.content = "暂时没有新消息~";
                data.time = "";
            }
        }

        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }

    }

    /**
     * Exact match against the three fixed account strings, the same ones handled in the row click
     * switch.
     */
    private boolean isSystemAccount(String account) {

        return TextUtils.equals(account, "00009901") || TextUtils.equals(account, "00009902") || TextUtils.equals(account, "00009903");
    }

    /**
     * true registers and false unregisters the shared observer; initData and onDestroy call it in
     * that pairing.
     */
    public final void observeRecentContacts(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(this.recentContactObserver, register);
    }

    @Override
    protected void initView() {
        this.initStatusBar();
        ((SystemBarPlaceHolder) this.findViewCached(com.elnedex.yuebaobao.R.id.systembarplaceholder)).applyStatusBarHeight();
        ((TitleView) this.findViewCached(com.elnedex.yuebaobao.R.id.titleview)).setShowBackIcon(true);
        ((TitleView) this.findViewCached(com.elnedex.yuebaobao.R.id.titleview)).setTitleText("互动通知");
        // Logs one view event each time the screen is built.
        EventTracker.track("交友消息-浏览", null, "点击", "");
        ((TitleView) this.findViewCached(com.elnedex.yuebaobao.R.id.titleview)).setOnActionClickListener(new TitleView.OnActionClickListener() {
            public void onBackClick(View v) {
                MakeFriendsActivity.this.finish();
            }

            public void onExtraClick(View v) {

            }
        });
        RecyclerView recyclerView = (RecyclerView) this.findViewCached(com.elnedex.yuebaobao.R.id.rv);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "rv");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Rows start with what MsgCenterUtils supplies; unread count, content and time are
        // overwritten once contacts are bound.
        this.messageList.addAll(MsgCenterUtils.getMakeFriendsMessageList());
        this.adapter = new MessageAdapter(this, messageList, messageIcons);
        recyclerView.setAdapter(this.adapter);
        if (this.adapter != null) {
            this.adapter.setOnItemClickListener(new BaseMultiItemAdapter.OnItemClickListener<RespMsgCenter.MessageListBean>() {
                public final void onItemClick(View view, int position, RespMsgCenter.MessageListBean bean, int viewType) {
                    // A row with a null account, or one outside the three cases, does nothing on
                    // tap.
                    String account = bean.account;
                    if (account != null) {
                        switch (account) {
                            case "00009901":
                                EventTracker.track("交友消息-漂流瓶", null, "点击", "");
                                // Clears this session's unread count in the SDK before leaving the
                                // screen.
                                NIMClient.getService(MsgService.class).clearUnreadCount("00009901", SessionTypeEnum.P2P);
                                MakeFriendsActivity activity = MakeFriendsActivity.this;
                                String bottleUrl = ApiUrls.getCurrentBottle();
                                Intrinsics.checkNotNullExpressionValue(bottleUrl, "ApiUrls.getCurrentBottle()");
                                String userId = AppConfig.getUserId();
                                Intrinsics.checkNotNullExpressionValue(userId, "AppConfig.getUserId()");
                                // The bottle URL carries the literal text ${userId}; every
                                // occurrence is replaced, case-sensitively, with the current user
                                // id. Example: a query part uid=${userId} with user id 42 becomes
                                // uid=42.
                                String placeholder = "${userId}";
                                ChatRoomJoinHelper.openWebUrl(activity, StringsKt.replace(bottleUrl, placeholder, userId, false), "漂流瓶");
                                break;
                            case "00009902":
                                EventTracker.track("交友消息-心动提醒", null, "点击", "");
                                NIMClient.getService(MsgService.class).clearUnreadCount("00009902", SessionTypeEnum.P2P);
                                ChatRoomJoinHelper.openHeartbeatReminder(MakeFriendsActivity.this);
                                break;
                            case "00009903":
                                EventTracker.track("交友消息-动态评论", null, "点击", "");
                                ChatRoomJoinHelper.openDynamicComment(MakeFriendsActivity.this);
                                break;
                            default:
                                break;
                        }
                    }

                }
            });
        }

    }

    @Override
    protected void initData() {
        // The one-off query sets the current state, then the observer keeps the rows updated while
        // the screen lives.
        this.queryRecentContacts();
        this.observeRecentContacts(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the observer so the SDK stops calling into this finished activity.
        this.observeRecentContacts(false);
    }

    /**
     * Static bridge the query callback uses to reach bindRecentContacts on the given activity.
     */
    public static final void onRecentContacts(MakeFriendsActivity activity, List recentContacts) {
        activity.bindRecentContacts(recentContacts);
    }

    /**
     * Created on first use by findViewCached; maps view ids to looked-up views.
     */
    private HashMap viewCache;

    /**
     * Looks a view up once and reuses it. A missing view is cached as null, which reads as a miss,
     * so it is searched for again on the next call.
     */
    public View findViewCached(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View target = (View) this.viewCache.get(viewId);
        if (target == null) {
            target = this.findViewById(viewId);
            this.viewCache.put(viewId, target);
        }

        return target;
    }

}
