/*
 * Shows short toasts through NetConfig's context, silently skipping empty text or a missing
 * context; showRes resolves its resource first, so it needs the context already set.
 */
package com.elnedex.yuebaobao.util;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.elnedex.yuebaobao.net.util.NetConfig;

public class ToastUtil {

    public static void show(String text) {
        if (TextUtils.isEmpty(text) || NetConfig.getContext() == null) {
            return;
        }
        Toast.makeText(NetConfig.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showRes(@StringRes int resId) {
        show(NetConfig.getContext().getString(resId));
    }
}
