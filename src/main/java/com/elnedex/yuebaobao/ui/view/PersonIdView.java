/*
 * Shows a user's id line, starting with a 靓 mark and the level when the id is a special one. The
 * separator after "ID" depends on where the view is shown, as set through setFrom.
 */
package com.elnedex.yuebaobao.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

/**
 * The user's id line; a special ("靓号") id of a level shows the level's mark.
 */
public class PersonIdView extends TextView {

    /**
     * Where the line is shown: 0 the Mine tab, other values the cards.
     */
    private int from;

    public PersonIdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFrom(int from) {
        this.from = from;
    }

    /**
     * A level of null, "" or "0" means an ordinary id. For example, from 0, level "3" and id
     * "12345" give "靓3 ID：12345"; from 1 and level "0" give "ID 12345"; a null id leaves only the
     * label.
     */
    public void setIdentity(String identityId, String idNoLevel, @ColorRes int colorRes) {
        boolean special = !TextUtils.isEmpty(idNoLevel) && !"0".equals(idNoLevel);
        String label = from == 0 ? "ID：" : "ID ";
        setText((special ? "靓" + idNoLevel + " " : "") + label + (identityId == null ? "" : identityId));
        // colorRes is a colour resource id, resolved against this view's context.
        setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }
}
