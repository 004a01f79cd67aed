/*
 * Reads and writes integers in one private preferences file; each getInstance call builds a new
 * wrapper over the application context.
 */
package com.elnedex.yuebaobao.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small local settings (e.g. the music play mode "playQueueMode").
 */
public class SpUtil {

    private final SharedPreferences prefs;

    private SpUtil(Context context) {
        prefs = context.getSharedPreferences("sp_util", Context.MODE_PRIVATE);
    }

    public static SpUtil getInstance(Context context) {
        return new SpUtil(context.getApplicationContext());
    }

    public int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    public void putInt(String key, int value) {
        // apply writes in the background, so later reads see the value at once even before it
        // reaches disk.
        prefs.edit().putInt(key, value).apply();
    }
}
