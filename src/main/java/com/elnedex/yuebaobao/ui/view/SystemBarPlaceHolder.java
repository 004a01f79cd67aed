/*
 * A spacer view whose height is set to the system's status bar height when applyStatusBarHeight is
 * called.
 */
package com.elnedex.yuebaobao.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A spacer as tall as the status bar, for pages laid under it.
 */
public class SystemBarPlaceHolder extends View {

    public SystemBarPlaceHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Needs layout params already in place, so the view must be inflated into a parent first;
     * otherwise getLayoutParams() is null and this throws.
     */
    public void applyStatusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        ViewGroup.LayoutParams params = getLayoutParams();
        // getIdentifier returns 0 when the system has no such dimen, and the spacer then collapses
        // to 0 height.
        params.height = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
        setLayoutParams(params);
    }
}
