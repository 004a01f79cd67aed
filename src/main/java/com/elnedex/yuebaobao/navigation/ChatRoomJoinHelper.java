/*
 * Static entry points that send the user to a screen. Pages hosted on the web go through
 * openWebUrl to WebActivity, with URLs from ApiUrls. Rooms go through requestRoomInCome and then
 * either RoomEntranceController or joinRoom. joinRoom stores the entry data and the derived open
 * state in SpHelper before it starts RoomActivity, and that screen starts from the stored data.
 * None of these methods returns a result: a missing context, id or response makes them quietly do
 * nothing.
 */
package com.elnedex.yuebaobao.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elnedex.yuebaobao.app.AppConfig;
import com.elnedex.yuebaobao.chat.manager.ChatRoomManager;
import com.elnedex.yuebaobao.http.ApiUrls;
import com.elnedex.yuebaobao.net.bean.resp.RespChatRoomInCome;
import com.elnedex.yuebaobao.net.bean.resp.RespChatRoomOpen;
import com.elnedex.yuebaobao.presenter.RoomPresenter;
import com.elnedex.yuebaobao.room.control.RoomEntranceController;
import com.elnedex.yuebaobao.room.model.RoomUser;
import com.elnedex.yuebaobao.room.ui.RoomActivity;
import com.elnedex.yuebaobao.storage.SpHelper;
import com.elnedex.yuebaobao.ui.activity.MineBackpackActivityV2;
import com.elnedex.yuebaobao.ui.activity.RechargeActivity;
import com.elnedex.yuebaobao.ui.activity.WebActivity;

/**
 * Where the app's entries lead: its own screens, or the in-app web page for pages that live on
 * the web.
 */
public class ChatRoomJoinHelper {

    /**
     * Every web entry ends here. A null context or empty URL makes it do nothing. The title is
     * passed through even when null.
     */
    public static void openWebUrl(Context context, String url, String title) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(WebActivity.EXTRA_URL, url);
        intent.putExtra(WebActivity.EXTRA_TITLE, title);
        // Starting an activity from a context that is not an Activity, such as an application
        // context, needs FLAG_ACTIVITY_NEW_TASK on Android.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openUrl(Context context, String url) {
        openWebUrl(context, url, null);
    }

    /**
     * Resolves a page key to its URL with ApiUrls.getPageUrl. The overload taking an Activity and
     * an int builds its key and calls this one.
     */
    private static void openPage(Context context, String page, String title) {
        openWebUrl(context, ApiUrls.getPageUrl(page), title);
    }

    /** A user's home page. */
    public static void openUserPage(Context context, String userId) {
        // userId is appended as it is. For example, "42" gives the userPage URL followed by
        // "?userId=42".
        openWebUrl(context, ApiUrls.getPageUrl("userPage") + "?userId=" + userId, "个人主页");
    }

    public static void openUserInfo(Context context) {
        openPage(context, "userInfo", "个人资料");
    }

    public static void openLookMe(Context context) {
        openPage(context, "lookMe", "谁看过我");
    }

    public static void openIncome(Context context) {
        openPage(context, "income", "收入");
    }

    public static void openVipLevel(Context context) {
        openPage(context, "vipLevel", "我的等级");
    }

    public static void openDynamic(Context context) {
        openPage(context, "dynamic", "动态");
    }

    public static void openFriends(Context context) {
        openPage(context, "friends", "好友");
    }

    public static void openSettings(Context context) {
        openPage(context, "settings", "设置");
    }

    public static void openMemberRenew(Context context) {
        openPage(context, "memberRenew", "会员续费");
    }

    /**
     * Unlike the page entries, this uses the caller's URL and title as given.
     */
    public static void openMemberCenter(Context context, String url, String title) {
        openWebUrl(context, url, title);
    }

    /**
     * Only from is put on the intent. activity is not checked for null, so it must not be null.
     */
    public static void openRecharge(Activity activity, String from, String action, String label) {
        activity.startActivity(new Intent(activity, RechargeActivity.class)
                .putExtra("from", from));
    }

    public static void openHeartbeatReminder(Activity activity) {
        openWebUrl(activity, ApiUrls.getHeartbeatReminder(), "心动提醒");
    }

    public static void openDynamicComment(Activity activity) {
        openWebUrl(activity, ApiUrls.getDynamicComment(), "动态评论");
    }

    public static void openBackpack(Activity activity) {
        // Opens the native backpack screen. activity must not be null.
        activity.startActivity(new Intent(activity, MineBackpackActivityV2.class));
    }

    /**
     * Main tab N (0 home, 1 make friends): pages this app doesn't hold, so their H5 pages.
     */
    public static void openPage(Activity activity, int page) {
        openPage(activity, "tab" + page, page == 0 ? "首页" : "交友");
    }

    public static void openPropPage(Context context, String from, String action, String label) {
        // Always opens the propShop page, whatever from, action or label hold.
        openPage(context, "propShop", "道具商城");
    }

    /** The song library: a web page. */
    public static void openSongLibrary(Activity activity) {
        openWebUrl(activity, ApiUrls.getSongLibrary(), "曲库");
    }


    /**
     * Opens the room screen for entry data: it is stored for the screen (SpHelper "ROOM_INFO", and
     * the room's open state "CHATROOM_CHATROOMSTATE"), and the screen starts with the user's role:
     * creator for the room's manager user, else audience.
     */
    public static void joinRoom(Context context, RespChatRoomInCome resp) {
        // chatRoomInfo is required because most of the open state is copied from it.
        if (context == null || resp == null || resp.chatRoomInfo == null) {
            return;
        }
        // Stored before the screen starts so the room screen finds it at start. The open state
        // below is stored under its own key.
        SpHelper.put("ROOM_INFO", resp);
        RespChatRoomOpen open = new RespChatRoomOpen();
        open.token = resp.token;
        open.allRewardShow = resp.chatRoomInfo.allRewardShow;
        open.redBagBtnShow = resp.chatRoomInfo.redBagBtnShow;
        open.channelId = resp.chatRoomInfo.channelId;
        // The room's pushUrl becomes the open state's roomUrl.
        open.roomUrl = resp.chatRoomInfo.pushUrl;
        open.roomName = resp.chatRoomInfo.roomName;
        open.chatRoomOpenTime = resp.chatRoomOpenTime;
        SpHelper.put("CHATROOM_CHATROOMSTATE", open);
        // The user is the creator when the room's managerUserId equals the signed-in user id.
        // TextUtils.equals also counts two nulls as equal.
        boolean creator = TextUtils.equals(resp.chatRoomInfo.managerUserId, AppConfig.getUserId());
        Intent intent = new Intent(context, RoomActivity.class);
        // The creator role comes from parsing RoleType.CREATOR.value, which throws if that value
        // is not numeric. The audience role is 0.
        intent.putExtra("chatroom_role_type", creator ? Integer.parseInt(RoomUser.RoleType.CREATOR.value) : 0);
        intent.putExtra("CHATROOM_SDK_TYPE", 1);
        intent.putExtra("CHATROOM_ENTER_TYPE", 0);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Enters a room by id: its entry data is asked of the backend, then the room opens through
     * RoomEntranceController. The room being shown is opened again (e.g. leaving its prepare stage).
     */
    public static void enterRoom(final Context context, String roomId, int roomType) {
        // A null context or an empty id returns without asking the backend.
        if (context == null || TextUtils.isEmpty(roomId)) {
            return;
        }
        // roomType is sent as text, so 3 becomes "3". The callback runs after the reply and uses
        // the captured context.
        RoomPresenter.requestRoomInCome(roomId, String.valueOf(roomType), resp -> {
            // A failed or empty reply is dropped and nothing opens.
            if (resp == null) return;
            // When the requested room is the one shown and still active, it is reopened directly
            // with the fresh entry data instead of going through RoomEntranceController.
            if (ChatRoomManager.getInstance().isSameRoom(roomId) && ChatRoomManager.getInstance().isRoomActive()) {
                joinRoom(context, resp);
            } else {
                RoomEntranceController.getInstance().enterRoom(context, resp);
            }
        });
    }

    /** Enters a room by id from outside the rooms (e.g. a newcomer package's linked room). */
    public static void join(String roomId, String source, Context context) {
        if (context == null || TextUtils.isEmpty(roomId)) {
            return;
        }
        // An empty source is sent as "0". The reply always goes to RoomEntranceController, without
        // enterRoom's same-room test.
        RoomPresenter.requestRoomInCome(roomId, TextUtils.isEmpty(source) ? "0" : source,
                resp -> RoomEntranceController.getInstance().enterRoom(context, resp));
    }
}
