package com.elnedex.yuebaobao.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A user's VIP level as "V<n>"; hidden for level 0.
 */
public class VipLevelView extends TextView {

    public VipLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVipLevel(int costLevel) {
        setVisibility(costLevel > 0 ? VISIBLE : GONE);
        setText("V" + costLevel);
    }
}
