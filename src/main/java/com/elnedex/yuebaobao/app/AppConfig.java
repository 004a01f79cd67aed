package com.elnedex.yuebaobao.app;

import android.text.TextUtils;

import com.elnedex.yuebaobao.net.bean.resp.RespAppInit;
import com.elnedex.yuebaobao.net.util.NetConfig;

/**
 * App-wide state: the signed-in account's id and the cached app-init answer.
 */
public class AppConfig {

    private static RespAppInit appInit;

    /**
     * Sign-in is not part of this app: the account is a setting (System property ybb.userId,
     * else the string resource signed_in_user_id).
     */
    public static String getUserId() {
        String userId = System.getProperty("ybb.userId");
        if (TextUtils.isEmpty(userId) && NetConfig.getContext() != null) {
            userId = NetConfig.getContext().getString(com.elnedex.ybb.R.string.signed_in_user_id);
        }
        return userId;
    }

    public static RespAppInit getAppInit() {
        return appInit;
    }

    public static void setAppInit(RespAppInit init) {
        appInit = init;
    }
}
