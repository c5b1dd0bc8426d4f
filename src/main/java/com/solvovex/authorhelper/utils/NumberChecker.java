/*
 * Returns true if the string parses as a BigDecimal; any failure, null included, prints a stack
 * trace and returns false.
 */
package com.solvovex.authorhelper.utils;

import java.math.BigDecimal;

/**
 * 判断字符串是否为数字
 *
 */
public class NumberChecker {
    public static boolean isNumeric(String str) {
        try {
            BigDecimal val = new BigDecimal(str);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
