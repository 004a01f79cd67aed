/*
 * A list footer that shows one of three states as grey centred text, with padding above and below.
 * The "no more" text and colour can be changed, but they only take effect on the next
 * setState(STATE_END).
 */
package com.elnedex.yuebaobao.ui.view.ptr.header;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The load-more footer of a list: loading, failed (tap to retry) or no more.
 */
public class FooterView extends TextView {

    public static final int STATE_LOADING = 0;
    public static final int STATE_FAIL = 1;
    public static final int STATE_END = 2;

    private String noMoreText = "没有更多了";
    private int noMoreColor = Color.GRAY;

    public FooterView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // 14 dp of padding above and below; at density 2 that is 28 px.
        int padding = (int) (14 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A new footer starts in the loading state.
        setState(STATE_LOADING);
    }

    /**
     * Stored only; set this before calling setState(STATE_END), because text that is already
     * showing is not updated.
     */
    public void setNoMoreText(String text) {
        noMoreText = text;
    }

    public void setNoMoreTextViewColor(int color) {
        noMoreColor = color;
    }

    public void setState(int state) {
        // Any value other than STATE_END or STATE_FAIL shows the loading text.
        setText(state == STATE_END ? noMoreText : state == STATE_FAIL ? "加载失败，点击重试" : "加载中...");
        setTextColor(state == STATE_END ? noMoreColor : Color.GRAY);
    }
}
