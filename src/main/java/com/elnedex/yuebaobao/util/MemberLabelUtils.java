/*
 * Marks a user as a member whenever a membership object is given, and colours the name with the
 * fixed member colour or the caller's default.
 */
package com.elnedex.yuebaobao.util;

import android.graphics.Color;
import android.widget.TextView;

import com.elnedex.yuebaobao.net.bean.resp.RespMember;
import com.elnedex.yuebaobao.ui.view.AvatarView;
import com.elnedex.yuebaobao.ui.view.MemberLabelView;

/**
 * Shows a user's membership: the label, and the name in the member colour (else the default).
 */
public class MemberLabelUtils {
    private static final String MEMBER_COLOR = "#FF5A5A";

    public static void setLabel(RespMember member, MemberLabelView label, AvatarView avatar, TextView name, String defaultColor) {
        boolean isMember = member != null;
        if (label != null) label.setMember(isMember);
        // defaultColor must be a string Color.parseColor accepts, such as "#333333"; the label and
        // name views may each be null.
        if (name != null) name.setTextColor(Color.parseColor(isMember ? MEMBER_COLOR : defaultColor));
    }
}
