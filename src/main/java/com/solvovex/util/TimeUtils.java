/*
 * Formats epoch milliseconds and measures the gap between two time strings, using yyyy-MM-dd
 * HH:mm:ss in the default locale unless a format is passed in.
 */
package com.solvovex.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具类，默认格式 yyyy-MM-dd HH:mm:ss
 */
public final class TimeUtils {

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private TimeUtils() {
    }

    /**
     * Builds a new SimpleDateFormat on each call; that class keeps mutable parse state, so one
     * instance is not meant for concurrent threads.
     */
    private static SimpleDateFormat defaultFormat() {
        return new SimpleDateFormat(DEFAULT_PATTERN, Locale.getDefault());
    }

    public static long getNowMills() {
        return System.currentTimeMillis();
    }

    public static String getNowString() {
        return millis2String(getNowMills());
    }

    public static String getNowString(SimpleDateFormat format) {
        return format.format(new Date(getNowMills()));
    }

    /**
     * 把给定的毫秒数按默认格式输出
     */
    public static String getNowString(long millis) {
        return millis2String(millis);
    }

    public static String millis2String(long millis) {
        return defaultFormat().format(new Date(millis));
    }

    /**
     * 两个时间之差的绝对值，以 unit 毫秒为单位（86400000 为天）
     */
    public static long getTimeSpan(String time1, String time2, int unit) {
        return getTimeSpan(time1, time2, defaultFormat(), unit);
    }

    public static long getTimeSpan(String time1, String time2, SimpleDateFormat format, int unit) {
        // The absolute difference is divided by unit with long division, so two times 3.5 hours
        // apart with unit 3600000 give 12600000 / 3600000 = 3.
        return Math.abs(string2Millis(time1, format) - string2Millis(time2, format)) / unit;
    }

    private static long string2Millis(String time, SimpleDateFormat format) {
        try {
            return format.parse(time).getTime();
        } catch (ParseException e) {
            // Text the format cannot parse counts as -1 milliseconds.
            return -1;
        }
    }
}
