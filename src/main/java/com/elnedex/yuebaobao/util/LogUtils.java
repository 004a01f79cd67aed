/*
 * Debug logging under either a fixed app tag or a caller's tag.
 */
package com.elnedex.yuebaobao.util;

import android.util.Log;

/**
 * The app's log lines.
 */
public class LogUtils {
    private static final String TAG = "ybb";

    public static void log(String msg) {
        // String.valueOf writes a null message as the text "null".
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
