package com.elnedex.yuebaobao.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Asks before an action in an anonymous room shows who the user is: cancel, or confirm (which
 * closes the dialog, then runs the action).
 */
public class CheckAnonymousActionDialog extends Dialog {
    private final Button cancel;
    private final Button confirm;

    public CheckAnonymousActionDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView message = new TextView(context);
        message.setText("此操作会暴露你的身份，确定继续吗？");
        root.addView(message);
        LinearLayout buttons = new LinearLayout(context);
        cancel = new Button(context);
        confirm = new Button(context);
        buttons.addView(cancel);
        buttons.addView(confirm);
        root.addView(buttons);
        setContentView(root);
    }

    public void setCancelButton(String text, View.OnClickListener listener) {
        cancel.setText(text);
        cancel.setOnClickListener(listener);
    }

    public void setConfirmButton(String text, View.OnClickListener listener) {
        confirm.setText(text);
        confirm.setOnClickListener(v -> {
            dismiss();
            listener.onClick(v);
        });
    }
}
