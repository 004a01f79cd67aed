package com.elnedex.yuebaobao.ui.widget.dialog;

import android.os.Bundle;
import android.widget.LinearLayout;

/**
 * A visitor's "more" menu: the gift ranking, and background music or the red bag when the room
 * allows them.
 */
public class ChatRoomNormalMoreDialog extends RoomDialog {

    @Override
    protected void addRows(LinearLayout root, Bundle args) {
        addRow(root, "礼物榜", v -> dismissAllowingStateLoss());
        if (args.getBoolean("bgmShow")) addRow(root, "背景音乐", v -> dismissAllowingStateLoss());
        if (args.getBoolean("showRedBagBtn")) addRow(root, "发红包", v -> dismissAllowingStateLoss());
        addRow(root, "取消", v -> dismissAllowingStateLoss());
    }
}
