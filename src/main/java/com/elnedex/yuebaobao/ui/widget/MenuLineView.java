/*
 * A menu line with a red dot drawn at its end when there is something new to see.
 */
package com.elnedex.yuebaobao.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.elnedex.ybb.R;

/**
 * One entry of a menu list: its title, with a red dot at the end when something is new.
 */
public class MenuLineView extends TextView {

    /**
     * Mirrors whether the dot drawable is set, so isRedDotVisible does not have to inspect the
     * compound drawables.
     */
    private boolean redDotVisible;

    public MenuLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRedDotVisible(boolean visible) {
        redDotVisible = visible;
        // Passing 0 as the resource id clears the end drawable, which removes the dot.
        setCompoundDrawablesWithIntrinsicBounds(0, 0, visible ? R.drawable.shape_red_dot : 0, 0);
    }

    public boolean isRedDotVisible() {
        return redDotVisible;
    }
}
