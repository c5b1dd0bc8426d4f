/*
 * Static regex checks on strings: a single Chinese character, Chinese content, a mobile number, an
 * integer, and letters, digits or underscore.
 */
package com.solvovex.authorhelper.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 文本判断工具类
 */
public class StringCheckUtils {
    /**
     * 判断字符串是否为一个中文字符（其后可跟逗号）
     */
    public static boolean isChineseText(String str) {
        // Matches exactly one character in U+4E00–U+9FA5 followed by zero or more commas, so "中,,"
        // passes but "中文" does not.
        Pattern pattern = Pattern.compile("^[\u4e00-\u9fa5],{0,}$");
        return pattern.matches(pattern.pattern(), str);
    }

    /**
     * 判断字符串是否包含中文
     */
    public static boolean containsChinese(String str) {
        if (str == null) {
            return false;
        }
        char[] charArray = str.toCharArray();
        for (char ch : charArray) {
            // Each char is tested on its own, so characters outside the BMP, which are stored as
            // surrogate pairs, never match.
            if (isChineseText(String.valueOf(ch))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否是手机号：1 开头的 11 位数字
     */
    public static boolean isMobileNumber(String str) {
        return str != null && Pattern.matches("^1\\d{10}$", str);
    }

    /**
     * 是否是整数
     */
    public static boolean isInteger(String str) {
        // The digit run may be empty, so "", "+" and "-" also match, and there is no length limit.
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(str).matches();
    }

    /**
     * 是否是字母、数字或下划线
     */
    public static boolean isAlphanumeric(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        Pattern pattern = Pattern.compile("^[0-9a-zA-Z_]{1,}$");
        return pattern.matches(pattern.pattern(), str);
    }
}
