/*
 * Turns times and durations into Chinese display text: weekday bit masks, mm:ss and HH:mm:ss
 * clocks, minute-and-second remainders and relative login ages. All methods are static and keep no
 * state. Negative durations are clamped to zero before formatting, and login ages are measured
 * against System.currentTimeMillis at the moment of the call.
 */
package com.elnedex.yuebaobao.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    private static final String[] WEEK_DAYS = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    /**
     * Days of a weekly cycle: bit 0 is Monday … bit 6 Sunday; all seven read "每天".
     */
    public static String getRepeatText(int checkCycle) {
        // Only the low seven bits are tested, so extra high bits still give "每天": 0xff reads the
        // same as 0x7f.
        if ((checkCycle & 0x7f) == 0x7f) {
            return "每天";
        }
        StringBuilder sb = new StringBuilder();
        // Days are joined in Monday-first order with "、". For example 0x05 sets bits 0 and 2 and
        // gives "周一、周三", and 0 gives an empty string.
        for (int i = 0; i < WEEK_DAYS.length; i++) {
            if ((checkCycle & (1 << i)) != 0) {
                if (sb.length() > 0) {
                    sb.append("、");
                }
                sb.append(WEEK_DAYS[i]);
            }
        }
        return sb.toString();
    }

    /**
     * mm:ss of a position in milliseconds.
     */
    public static String formatDuration(int millis) {
        // Minutes do not wrap at an hour: 125000 ms is 125 s and gives "02:05", and 3600000 gives
        // "60:00".
        int seconds = Math.max(millis, 0) / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * HH:mm:ss left of a countdown in milliseconds.
     */
    public static String formatCountDown(long millis) {
        long seconds = Math.max(millis, 0) / 1000;
        // Hours do not wrap at a day. 90061000 ms is 90061 s and gives "25:01:01".
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /**
     * Remaining time in words, e.g. "3分20秒".
     */
    public static String formatRemaining(long millis) {
        long seconds = Math.max(millis, 0) / 1000;
        return seconds >= 60 ? seconds / 60 + "分" + seconds % 60 + "秒" : seconds + "秒";
    }

    /** How long ago a login at t (ms) was: "刚刚", "N分钟前", "N小时前", "N天前", else its date; "" when unknown (0). */
    public static String formatLoginTime(long t) {
        if (t <= 0) return "";
        // Integer division floors the age to whole minutes, and a t in the future gives a negative
        // age that falls into "刚刚".
        long min = (System.currentTimeMillis() - t) / 60000;
        if (min < 1) return "刚刚";
        if (min < 60) return min + "分钟前";
        if (min < 24 * 60) return min / 60 + "小时前";
        // Ages from one day up to just under 30 days read in whole days; anything older shows the
        // login's calendar date.
        if (min < 30 * 24 * 60) return min / (24 * 60) + "天前";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(t));
    }

    /** onlineText for a login within the last 5 minutes, else as formatLoginTime(t). */
    public static String formatLoginTime(long t, String onlineText) {
        // A login less than 300000 ms ago shows the caller's text, so the five-minute window takes
        // precedence over "刚刚" and "N分钟前".
        return t > 0 && System.currentTimeMillis() - t < 5 * 60000 ? onlineText : formatLoginTime(t);
    }
}
