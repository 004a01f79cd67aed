/*
 * Keeps once-a-day "seen" marks in the "ybb_flags" preferences file, one int per caller-chosen
 * key. saveTaskTime stamps a key with today's day code, and hasTaskTime reports true until that
 * key holds the current code.
 */
package com.elnedex.yuebaobao.util.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.elnedex.yuebaobao.net.util.NetConfig;

import java.util.Calendar;

/**
 * Small per-user flags kept in preferences.
 */
public class SpUtils {

    private static SharedPreferences prefs() {
        return NetConfig.getContext().getSharedPreferences("ybb_flags", Context.MODE_PRIVATE);
    }

    private static int today() {
        Calendar c = Calendar.getInstance();
        // Year Y, day D becomes Y*1000+D, which is unique per day since D never exceeds 366.
        return c.get(Calendar.YEAR) * 1000 + c.get(Calendar.DAY_OF_YEAR);
    }

    /** Records that the tasks were looked at today. */
    public static void saveTaskTime(String key) {
        prefs().edit().putInt(key, today()).apply();
    }

    /** Whether the tasks wait to be looked at: not yet seen today. */
    public static boolean hasTaskTime(String key) {
        // An unset key reads 0, which never equals a real day code, so a key never saved reads as
        // waiting.
        return prefs().getInt(key, 0) != today();
    }
}
