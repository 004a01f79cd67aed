/*
 * Builds the owner and admin menu rows from the room arguments. A header shows the room name, or a
 * fixed label when it is empty, followed by the announcement when present. The remaining rows are
 * gated by the bgmShow, role, bgShow and showRedBagBtn flags. The gift list and music rows reuse
 * the intent builders of ChatRoomNormalMoreDialog, and every action row closes the dialog.
 */
package com.elnedex.yuebaobao.ui.widget.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.elnedex.yuebaobao.chat.manager.ChatRoomManager;

/**
 * The owner's and admins' "more" menu: the room's name and notice, the gift ranking, background
 * music and the red bag when the room allows them; the PK screen for the owner.
 */
public class ChatRoomMasterAdminMoreDialog extends RoomDialog {

    @Override
    protected void addRows(LinearLayout root, Bundle args) {
        // An empty or missing room name falls back to the fixed settings label; this header row
        // has no click handler.
        addRow(root, TextUtils.isEmpty(args.getString("roomName")) ? "房间设置" : args.getString("roomName"), null);
        if (!TextUtils.isEmpty(args.getString("roomAnnouncement"))) {
            addRow(root, args.getString("roomAnnouncement"), null);
        }
        addRow(root, "礼物榜", v -> open(ChatRoomNormalMoreDialog.giftList(getContext(), args)));
        if (args.getBoolean("bgmShow")) addRow(root, "背景音乐", v -> open(ChatRoomNormalMoreDialog.bgm(getContext(), args)));
        // role 1: the room's creator (owner)
        if (args.getInt("role") == 1) addRow(root, "PK", v -> {
            ChatRoomManager.getInstance().getRoomController().openPkScreen();
            dismissAllowingStateLoss();
        });
        if (args.getBoolean("bgShow")) addRow(root, "房间背景", v -> dismissAllowingStateLoss());
        if (args.getBoolean("showRedBagBtn")) addRow(root, "发红包", v -> dismissAllowingStateLoss());
        addRow(root, "取消", v -> dismissAllowingStateLoss());
    }
}
