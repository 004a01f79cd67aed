/*
 * Two overloads that write tracking events as pipe-separated text to the Android log, at info
 * level under the EventTracker tag.
 */
package com.elnedex.yuebaobao.data.api;

import android.util.Log;

import java.util.Arrays;

/**
 * Usage tracking. The analytics service is not part of this app: events go to the log.
 */
public class EventTracker {

    private static final String TAG = "EventTracker";

    public static void track(String page, String sub, String action, String... extra) {
        // Extras print as a bracketed list, e.g. track("room", "seat", "up", "3") logs
        // room|seat|up|[3]; with no extras the last part is [].
        Log.i(TAG, page + "|" + sub + "|" + action + "|" + Arrays.toString(extra));
    }

    /**
     * Room entry from a banner or list: the room and the entry's source codes.
     */
    public static void track(String roomId, int source, int type) {
        Log.i(TAG, "enterRoom|" + roomId + "|" + source + "|" + type);
    }
}
