/*
 * Sends every message to android.util.Log under the single tag AuthorHelper, at debug, info,
 * verbose or error level depending on the method called, with an optional exception whose stack
 * trace Log appends.
 */
package com.solvovex.util;

import android.util.Log;

/**
 * 日志工具类
 */
public final class LogUtils {

    private static final String TAG = "AuthorHelper";

    private LogUtils() {
    }

    public static void log(String msg) {
        // String.valueOf turns a null msg into the text null, so Log always receives a message
        // string.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String msg, Exception e) {
        Log.d(TAG, String.valueOf(msg), e);
    }

    public static void t(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void t(Exception e) {
        // The exception's toString serves as the message, so a throwable logged alone still shows
        // its class and text.
        Log.i(TAG, String.valueOf(e), e);
    }

    public static void t(String msg, Exception e) {
        Log.i(TAG, String.valueOf(msg), e);
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void print(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void logError(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void logError(String msg, Exception e) {
        Log.e(TAG, String.valueOf(msg), e);
    }

    public static void logException(String msg, Exception e) {
        Log.e(TAG, String.valueOf(msg), e);
    }

    public static void logThrowable(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable), throwable);
    }
}
