/*
 * Null-tolerant string checks and conversions: emptiness, parsing with a default, length, emoji
 * detection, and shortening with an ellipsis.
 */
package com.solvovex.util;

import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public final class StringUtils {

    /**
     * 特殊字符：表情符号（基本平面以外的字符、杂项符号与装饰符号）；文字、数字、标点、空白不算，
     * 所以章节正文、邮箱、手机号都能通过
     */
    private static final Pattern SPECIAL_CHAR = Pattern.compile("[\\x{10000}-\\x{10FFFF}\\x{2600}-\\x{27BF}\\x{FE0F}]");

    private StringUtils() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    public static boolean isBlank(String s) {
        // Unlike isEmpty, text made only of spaces counts as blank, since trim drops every
        // character up to U+0020.
        return s == null || s.trim().length() == 0;
    }

    public static int toInt(String s) {
        return toInt(s, 0);
    }

    public static int toInt(String s, int defaultValue) {
        try {
            // A null s, text like 12a, or a value beyond int range throws here and yields
            // defaultValue; surrounding spaces are trimmed, so " 42 " gives 42.
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * 字符个数，null 为 0
     */
    public static int getLength(String s) {
        return s == null ? 0 : s.length();
    }

    public static boolean containsSpecialChar(String s) {
        return s != null && SPECIAL_CHAR.matcher(s).find();
    }

    /**
     * 超出 maxLength 的部分以 "..." 代替
     */
    public static String ellipsize(String s, int maxLength) {
        if (s == null || s.length() <= maxLength) {
            return s;
        }
        // For example, abcdef with maxLength 3 gives abc..., so the result is maxLength plus three
        // characters long.
        return s.substring(0, maxLength) + "...";
    }
}
