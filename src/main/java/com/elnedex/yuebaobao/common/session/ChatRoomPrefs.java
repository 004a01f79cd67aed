/*
 * Reads and writes the current chat room's state in the private SharedPreferences file chat_room,
 * opened through NetConfig's context on every call. The room id anchors everything: the anonymous
 * check holds only while it is set. Flags kept as strings are matched exactly, so each getter
 * answers null or false until its setter has run.
 */
package com.elnedex.yuebaobao.common.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.elnedex.yuebaobao.net.util.NetConfig;

/**
 * Preferences of the chat room the user is in, and a few per-user flags.
 */
public class ChatRoomPrefs {

    private static final String KEY_ROOM_ID = "ROOM_ID";
    private static final String KEY_ANONYMOUS = "ANONYMOUS";
    private static final String KEY_BLACK = "IS_BLACK";
    private static final String KEY_MANAGER_NICK = "MANAGER_NICK_NAME";
    private static final String KEY_NEWCOMER = "NEWCOMER_FLAG";

    private static SharedPreferences prefs() {
        return NetConfig.getContext().getSharedPreferences("chat_room", Context.MODE_PRIVATE);
    }

    public static void put(String key, String value) {
        // apply() updates memory at once and writes to disk in the background, so a get right
        // after put already sees the value.
        prefs().edit().putString(key, value).apply();
    }

    public static String get(String key) {
        return prefs().getString(key, null);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void setRoomId(String roomId) {
        put(KEY_ROOM_ID, roomId);
    }

    public static String getRoomId() {
        return get(KEY_ROOM_ID);
    }

    /**
     * The user is in a room from entering it until leaving clears the room id.
     */
    public static boolean isInChatRoom() {
        // Null and an empty id both count as outside a room.
        return !TextUtils.isEmpty(getRoomId());
    }

    public static void setAnonymous(boolean anonymous) {
        putBoolean(KEY_ANONYMOUS, anonymous);
    }

    /**
     * In an anonymous room the users' identities are hidden.
     */
    public static boolean isIdentityHidden() {
        // The room check comes first, so an anonymous flag left from an earlier room is ignored
        // once the room id is gone.
        return isInChatRoom() && prefs().getBoolean(KEY_ANONYMOUS, false);
    }

    /**
     * Outside an anonymous room an action needs no confirm that it shows who the user is.
     */
    public static boolean canActWithoutConfirm() {
        return !isIdentityHidden();
    }

    public static void setBlack(String isBlack) {
        put(KEY_BLACK, isBlack);
    }

    /**
     * A user black-listed in the room ("1") may not act on others.
     */
    public static boolean isRestricted() {
        // Only the exact string "1" restricts; null or any other value does not.
        return "1".equals(get(KEY_BLACK));
    }

    public static void setManagerNickName(String nickName) {
        put(KEY_MANAGER_NICK, nickName);
    }

    public static void setNewcomerFlag(String flag) {
        put(KEY_NEWCOMER, flag);
    }

    public static String getNewcomerFlag() {
        return get(KEY_NEWCOMER);
    }

    /**
     * The value sent with tracking events from the room: its id.
     */
    public static String getStatValue() {
        // Null when no room id is stored.
        return getRoomId();
    }
}
