/*
 * Keeps one shared timestamp for the whole app, so a tap on any view counts against taps on every
 * other view.
 */
package com.elnedex.yuebaobao.util;

import android.os.SystemClock;

/**
 * Drops taps that come too fast after the previous one.
 */
public class ClickUtil {
    private static final long MIN_INTERVAL_MS = 500;
    private static long lastClick;

    /** True when this tap follows the last counted one within half a second. */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.uptimeMillis();
        // A dropped tap does not move lastClick, so the window runs from the last accepted tap;
        // for example, taps at 1000, 1300 and 1600 ms keep 1000, drop 1300 and accept 1600.
        if (now - lastClick < MIN_INTERVAL_MS) {
            return true;
        }
        lastClick = now;
        return false;
    }
}
