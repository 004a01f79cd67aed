package com.elnedex.yuebaobao.util;

import android.content.Context;
import android.text.TextUtils;

import com.elnedex.yuebaobao.navigation.ChatRoomJoinHelper;

/**
 * Opens what the server's configuration points at: the content is the page's address, relative
 * to the backend or absolute.
 */
public class ActionRouter {

    public static void route(Context context, String type, String content) {
        if (context == null || TextUtils.isEmpty(content)) {
            return;
        }
        ChatRoomJoinHelper.openWebUrl(context, ImageUrlUtils.getImageUrl(content, true), "");
    }
}
