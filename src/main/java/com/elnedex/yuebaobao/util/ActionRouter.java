/*
 * Turns a server-configured address into a web page. The address is made absolute through
 * ImageUrlUtils and then opened. It gets a title only when it matches the daily task entry in the
 * app init data.
 */
package com.elnedex.yuebaobao.util;

import android.content.Context;
import android.text.TextUtils;

import com.elnedex.yuebaobao.app.AppConfig;
import com.elnedex.yuebaobao.navigation.ChatRoomJoinHelper;
import com.elnedex.yuebaobao.net.bean.resp.RespAppInit;

/**
 * Opens what the server's configuration points at: the content is the page's address, relative
 * to the backend or absolute. The task centre's page is titled with its entry's name.
 */
public class ActionRouter {

    public static void route(Context context, String type, String content) {
        if (context == null || TextUtils.isEmpty(content)) {
            return;
        }
        RespAppInit.LineConfig task = AppConfig.getAppInit() == null ? null : AppConfig.getAppInit().sysDailyTaskEx;
        // Any other address, or missing init data, opens with an empty title.
        String title = task != null && content.equals(task.content) ? task.name : "";
        ChatRoomJoinHelper.openWebUrl(context, ImageUrlUtils.getImageUrl(content, true), title);
    }
}
