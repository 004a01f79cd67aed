/*
 * Shows a user's VIP level as "V" followed by the number.
 */
package com.elnedex.yuebaobao.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A user's VIP level as "V<n>"; hidden for level 0, else shown as the caller left it (a row may hide it).
 */
public class VipLevelView extends TextView {

    public VipLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVipLevel(int costLevel) {
        // The text is still set when the level is 0 or less, so level 0 leaves "V0" in the view
        // while it is hidden.
        if (costLevel <= 0) setVisibility(GONE);
        setText("V" + costLevel);
    }
}
