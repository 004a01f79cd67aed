/*
 * Holds process-wide static state shared by the room and account code: the cached app-init answer,
 * the current room's gift props and the last reported diamond balance. The user id is not cached
 * but resolved again on every call, so a changed property or resource takes effect at once.
 */
package com.elnedex.yuebaobao.app;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import com.elnedex.yuebaobao.net.bean.resp.RespAppInit;
import com.elnedex.yuebaobao.net.bean.resp.RespBackpack;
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
        // The resource fallback needs the network layer's context, so before NetConfig.init runs
        // this returns whatever the property held, possibly null or empty.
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

    /** The gift props ("401") of the room the user is in, from its entry data or its prop list. */
    public static List<RespBackpack.propInfo> giftPropList = new ArrayList<>();

    /** The audio profile rooms join their voice channel with (1 = music standard). */
    public static int getAudioProfile() {
        return 1;
    }

    /** App-init's settings for rooms of this type, or null. */
    public static RespAppInit.ChatRoomConfigEntity getChatRoomConfig(String roomType) {
        // A missing level anywhere in the app-init answer gives null, as does a room type with no
        // entry.
        if (appInit == null || appInit.chatRoomConfigInfo == null || appInit.chatRoomConfigInfo.chatRoomConfig == null) {
            return null;
        }
        for (RespAppInit.ChatRoomConfigEntity config : appInit.chatRoomConfigInfo.chatRoomConfig) {
            // The first entry whose roomType matches wins, so a duplicate type later in the list
            // is never returned.
            if (TextUtils.equals(config.roomType, roomType)) {
                return config;
            }
        }
        return null;
    }

    /** Prefix of per-user preference keys. */
    public static String getUserKeyPrefix() {
        // Follows getUserId on every call, so keys change with the account; for example, id 42
        // gives "user_42".
        return "user_" + getUserId();
    }

    private static String totalDiamond;

    /** The diamond balance a system notice reports. */
    public static void updateTotalDiamond(String diamonds) {
        // Stored as received, without parsing; it stays null until the first notice sets it.
        totalDiamond = diamonds;
    }

    public static String getTotalDiamond() {
        return totalDiamond;
    }
}
