/*
 * Turns a PK duration in seconds into a Chinese minutes-and-seconds label.
 */
package com.elnedex.yuebaobao.module.room.pk.util;

/**
 * Labels of PK durations.
 */
public class TimeFormatter {

    /**
     * @param seconds a PK duration, e.g. 300 gives "5分钟" and 90 gives "1分钟30秒"
     */
    public static String formatDuration(long seconds) {
        long minutes = seconds / 60;
        long rest = seconds % 60;
        // Used under a minute. For example, 45 gives "45秒" and 0 gives "0秒".
        if (minutes == 0) {
            return rest + "秒";
        }
        return rest == 0 ? minutes + "分钟" : minutes + "分钟" + rest + "秒";
    }
}
