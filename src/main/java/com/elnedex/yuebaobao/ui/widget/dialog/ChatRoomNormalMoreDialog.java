/*
 * Builds the visitor's menu rows and holds the two intent builders that both menus use to open the
 * gift list and background music screens with the room's arguments. A screen is opened through
 * RoomDialog.open, which starts it and closes the menu.
 */
package com.elnedex.yuebaobao.ui.widget.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.elnedex.yuebaobao.nim.chatroom.activity.GiftListActivity;
import com.elnedex.yuebaobao.nim.chatroom.activity.SelectBGMActivity;

/**
 * A visitor's "more" menu: the gift ranking, and background music or the red bag when the room
 * allows them.
 */
public class ChatRoomNormalMoreDialog extends RoomDialog {

    @Override
    protected void addRows(LinearLayout root, Bundle args) {
        addRow(root, "礼物榜", v -> open(giftList(getContext(), args)));
        if (args.getBoolean("bgmShow")) addRow(root, "背景音乐", v -> open(bgm(getContext(), args)));
        if (args.getBoolean("showRedBagBtn")) addRow(root, "发红包", v -> dismissAllowingStateLoss());
        addRow(root, "取消", v -> dismissAllowingStateLoss());
    }

    /** The room's gift list screen. */
    static Intent giftList(Context context, Bundle args) {
        // The room id, room type, background and rank values come from the same argument keys the
        // menus read; a missing key passes null, or 0 for the type.
        return new Intent(context, GiftListActivity.class).putExtra("roomId", args.getString("roomId"))
                .putExtra("CHAT_ROOM_TYPE", args.getInt("chatRoomType"))
                .putExtra("ROOM_BG_IMG", args.getString("roomBgImg"))
                .putExtra("ROOM_RANK", args.getString("roomRank"));
    }

    /** The room's background music screen. */
    static Intent bgm(Context context, Bundle args) {
        return new Intent(context, SelectBGMActivity.class).putExtra("roomId", args.getString("roomId"))
                .putExtra("CHAT_ROOM_TYPE", String.valueOf(args.getInt("chatRoomType")));
    }
}
