package com.elnedex.yuebaobao.ui.widget.dialog;

import android.os.Bundle;
import android.widget.LinearLayout;

/**
 * The daily tasks of the room the user is in (arguments roomId and roomType).
 */
public class TaskDialog extends RoomDialog {

    @Override
    protected void addRows(LinearLayout root, Bundle args) {
        addRow(root, "每日任务", null);
        addRow(root, "在房间 " + args.getString("roomId", "") + " 上麦 10 分钟", null);
        addRow(root, "知道了", v -> dismissAllowingStateLoss());
    }
}
