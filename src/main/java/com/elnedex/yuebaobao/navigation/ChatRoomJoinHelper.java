package com.elnedex.yuebaobao.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elnedex.yuebaobao.http.ApiUrls;
import com.elnedex.yuebaobao.ui.activity.MineBackpackActivityV2;
import com.elnedex.yuebaobao.net.bean.resp.RespChatRoomInCome;
import com.elnedex.yuebaobao.storage.SpHelper;
import com.elnedex.yuebaobao.ui.activity.RechargeActivity;
import com.elnedex.yuebaobao.ui.activity.WebActivity;

/**
 * Where the app's entries lead: its own screens, or the in-app web page for pages that live on
 * the web.
 */
public class ChatRoomJoinHelper {

    public static void openWebUrl(Context context, String url, String title) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(WebActivity.EXTRA_URL, url);
        intent.putExtra(WebActivity.EXTRA_TITLE, title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openUrl(Context context, String url) {
        openWebUrl(context, url, null);
    }

    private static void openPage(Context context, String page, String title) {
        openWebUrl(context, ApiUrls.getPageUrl(page), title);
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

    public static void openMemberCenter(Context context, String url, String title) {
        openWebUrl(context, url, title);
    }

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
        activity.startActivity(new Intent(activity, MineBackpackActivityV2.class));
    }

    /**
     * Main tab N (0 home, 1 make friends): pages this app doesn't hold, so their H5 pages.
     */
    public static void openPage(Activity activity, int page) {
        openPage(activity, "tab" + page, page == 0 ? "首页" : "交友");
    }

    public static void openPropPage(Context context, String from, String action, String label) {
        openPage(context, "propShop", "道具商城");
    }

    /** The song library: a web page. */
    public static void openSongLibrary(Activity activity) {
        openWebUrl(activity, ApiUrls.getSongLibrary(), "曲库");
    }

    /** Opens the room screen for a room's entry data (kept in SpHelper "ROOM_INFO"); the room issue writes it in full. */
    public static void joinRoom(Context context, RespChatRoomInCome resp) {
        SpHelper.put("ROOM_INFO", resp);
        context.startActivity(new Intent().setClassName(context, "com.elnedex.yuebaobao.room.ui.RoomActivity"));
    }
}
