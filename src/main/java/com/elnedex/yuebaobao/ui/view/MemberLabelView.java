/*
 * A label beside a user's name that always reads 会员 and is only visible for members.
 */
package com.elnedex.yuebaobao.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The membership label beside a user's name ("会员"); hidden for users without membership.
 */
public class MemberLabelView extends TextView {

    public MemberLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMember(boolean member) {
        // The text is set on every call, so whatever was in the layout's text is replaced.
        setText("会员");
        setVisibility(member ? VISIBLE : GONE);
    }
}
