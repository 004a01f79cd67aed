/*
 * Adds one full-width text view, dark and hidden at first, to the top of a parent, and lets
 * callers show, hide and read a message in it. attach must come first. Before it, and after
 * release, showMessage and hide do nothing, isShowing is false and getMessage is null.
 */
package com.elnedex.yuebaobao.room.ui.widget;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.elnedex.ybb.R;

/**
 * A strip over the top of the room screen that shows a passing text, such as the welcome.
 */
public class RoomInfoPanel {
    private TextView textView;

    public void attach(FragmentActivity activity, ViewGroup parent) {
        textView = new TextView(activity);
        textView.setId(R.id.tv_room_info_panel);
        textView.setBackgroundColor(0xCC000000);
        textView.setTextColor(0xFFFFFFFF);
        textView.setGravity(Gravity.CENTER);
        textView.setVisibility(View.GONE);
        // Padding is 10dp on each side, converted to pixels.
        int pad = (int) (10 * activity.getResources().getDisplayMetrics().density);
        textView.setPadding(pad, pad, pad, pad);
        // FrameLayout params with TOP gravity pin the strip to the top of the parent.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        parent.addView(textView, lp);
    }

    public void showMessage(String message) {
        if (textView == null) return;
        textView.setText(message);
        textView.setVisibility(View.VISIBLE);
        // Raised above sibling views so that views added later do not cover the message.
        textView.bringToFront();
    }

    public void hide() {
        if (textView != null) textView.setVisibility(View.GONE);
    }

    public boolean isShowing() {
        return textView != null && textView.getVisibility() == View.VISIBLE;
    }

    public CharSequence getMessage() {
        return textView == null ? null : textView.getText();
    }

    public void release() {
        // Detaches the view from whatever parent holds it now, before the reference is dropped.
        if (textView != null && textView.getParent() instanceof ViewGroup) {
            ((ViewGroup) textView.getParent()).removeView(textView);
        }
        textView = null;
    }
}
