/*
 * Spells a day number from 1 to 99 in Chinese numerals, returning any other value as plain digits.
 */
package com.elnedex.yuebaobao.utils;

/**
 * Writes a day number the way the newcomer journey shows it: 一, 二 … 十, 十一 … 二十 ….
 */
public class DayFormatUtils {
    private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    public static String format(int day) {
        if (day <= 0 || day >= 100) return String.valueOf(day);
        if (day < 10) return DIGITS[day];
        int tens = day / 10;
        int ones = day % 10;
        // A leading "一" is dropped before "十" and a trailing zero is dropped: 10 gives "十", 15
        // gives "十五", 21 gives "二十一".
        return (tens == 1 ? "" : DIGITS[tens]) + "十" + (ones == 0 ? "" : DIGITS[ones]);
    }
}
