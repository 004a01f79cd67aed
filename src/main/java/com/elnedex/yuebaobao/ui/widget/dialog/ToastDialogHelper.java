/*
 * A single shared instance that creates, but does not show, short toasts; callers call show on the
 * result.
 */
package com.elnedex.yuebaobao.ui.widget.dialog;

import android.content.Context;
import android.widget.Toast;

/**
 * Short notices shown over the screen.
 */
public class ToastDialogHelper {
    private static final ToastDialogHelper INSTANCE = new ToastDialogHelper();

    public static ToastDialogHelper get() {
        return INSTANCE;
    }

    public Toast createToast(Context context, String text) {
        return Toast.makeText(context, text, Toast.LENGTH_SHORT);
    }
}
