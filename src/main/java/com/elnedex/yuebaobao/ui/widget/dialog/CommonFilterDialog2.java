package com.elnedex.yuebaobao.ui.widget.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom menu of text items with a cancel row; picking an item tells the listener and closes.
 */
public class CommonFilterDialog2 extends DialogFragment {

    public interface OnMenuItemSelectedListener {
        void onMenuItemSelected(String item);
    }

    private final List<String> items = new ArrayList<>();
    private OnMenuItemSelectedListener listener;

    public static CommonFilterDialog2 newInstance(List<String> items, OnMenuItemSelectedListener listener) {
        CommonFilterDialog2 dialog = new CommonFilterDialog2();
        for (String item : items) {
            if (item != null) dialog.items.add(item);
        }
        dialog.listener = listener;
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        for (final String item : items) {
            root.addView(row(item, v -> {
                dismissAllowingStateLoss();
                if (listener != null) listener.onMenuItemSelected(item);
            }));
        }
        root.addView(row("取消", v -> dismissAllowingStateLoss()));
        return root;
    }

    private TextView row(String text, View.OnClickListener click) {
        TextView row = new TextView(getContext());
        int pad = (int) (14 * getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setGravity(Gravity.CENTER);
        row.setText(text);
        row.setOnClickListener(click);
        return row;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
