/*
 * An alert dialog with a fixed warning message; the two setters attach the button texts and
 * forward a press to a View.OnClickListener.
 */
package com.elnedex.yuebaobao.ui.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

/**
 * Asks before an action in an anonymous room shows who the user is; either button closes it.
 */
public class CheckAnonymousActionDialog extends AlertDialog {

    public CheckAnonymousActionDialog(Context context) {
        super(context);
        setMessage("此操作会暴露你的身份，确定继续吗？");
    }

    public void setCancelButton(String text, View.OnClickListener listener) {
        // The listener receives null instead of a view, so it must not rely on its argument.
        setButton(BUTTON_NEGATIVE, text, (dialog, which) -> listener.onClick(null));
    }

    public void setConfirmButton(String text, View.OnClickListener listener) {
        setButton(BUTTON_POSITIVE, text, (dialog, which) -> listener.onClick(null));
    }
}
