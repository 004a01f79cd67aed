/*
 * A wrap-content popup whose content is a single white text view holding the greeting. showAt
 * positions it above an anchor view, and a tap on the text closes it.
 */
package com.elnedex.yuebaobao.ui.widget.pop;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnedex.yuebaobao.ui.activity.base.BaseActivity;

/**
 * A bubble with a greeting over the room's text button; tapping it closes it.
 */
public class GreetingPopup extends PopupWindow {

    public GreetingPopup(BaseActivity activity, String content) {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView text = new TextView(activity);
        text.setText(content);
        text.setBackgroundColor(0xFFFFFFFF);
        text.setOnClickListener(v -> dismiss());
        setContentView(text);
    }

    /** Shows the bubble above the anchor, yOffset pixels higher. */
    public void showAt(View anchor, int yOffset) {
        if (anchor == null) return;
        // A drop-down sits below the anchor, so a negative offset of twice the anchor height lifts
        // it above; for example, height 40 and yOffset 10 give -90.
        showAsDropDown(anchor, 0, -anchor.getHeight() * 2 - yOffset);
    }
}
