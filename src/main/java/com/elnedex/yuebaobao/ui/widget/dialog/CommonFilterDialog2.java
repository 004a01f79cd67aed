/*
 * A bottom menu built on RoomDialog. The items and listener are held in fields set by newInstance.
 * One centred row is added per item, followed by a centred cancel row that closes the menu.
 */
package com.elnedex.yuebaobao.ui.widget.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom menu of text items with a cancel row; picking an item tells the listener and closes.
 */
public class CommonFilterDialog2 extends RoomDialog {

    public interface OnMenuItemSelectedListener {
        void onMenuItemSelected(String item);
    }

    private final List<String> items = new ArrayList<>();
    private OnMenuItemSelectedListener listener;

    public static CommonFilterDialog2 newInstance(List<String> items, OnMenuItemSelectedListener listener) {
        CommonFilterDialog2 dialog = new CommonFilterDialog2();
        for (String item : items) {
            // Null entries are dropped, so rows show only the non-null items.
            if (item != null) dialog.items.add(item);
        }
        // The items and listener live only in fields, not in the arguments, so a dialog recreated
        // by the framework shows just the cancel row.
        dialog.listener = listener;
        return dialog;
    }

    @Override
    protected void addRows(LinearLayout root, Bundle args) {
        for (final String item : items) {
            addRow(root, item, v -> {
                // Dismisses first, then reports the item's text rather than an index.
                dismissAllowingStateLoss();
                if (listener != null) listener.onMenuItemSelected(item);
            }).setGravity(Gravity.CENTER);
        }
        addRow(root, "取消", v -> dismissAllowingStateLoss()).setGravity(Gravity.CENTER);
    }
}
