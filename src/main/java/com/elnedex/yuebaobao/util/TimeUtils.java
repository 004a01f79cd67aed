package com.elnedex.yuebaobao.util;

import java.util.Locale;

public class TimeUtils {

    private static final String[] WEEK_DAYS = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    /**
     * Days of a weekly cycle: bit 0 is Monday … bit 6 Sunday; all seven read "每天".
     */
    public static String getRepeatText(int checkCycle) {
        if ((checkCycle & 0x7f) == 0x7f) {
            return "每天";
        }
        StringBuilder sb = new StringBuilder();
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
        int seconds = Math.max(millis, 0) / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * HH:mm:ss left of a countdown in milliseconds.
     */
    public static String formatCountDown(long millis) {
        long seconds = Math.max(millis, 0) / 1000;
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /**
     * Remaining time in words, e.g. "3分20秒".
     */
    public static String formatRemaining(long millis) {
        long seconds = Math.max(millis, 0) / 1000;
        return seconds >= 60 ? seconds / 60 + "分" + seconds % 60 + "秒" : seconds + "秒";
    }
}
