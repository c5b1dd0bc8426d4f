/*
 * Caches the result of the latest network check in a shared flag and refreshes it on each read.
 */
package com.solvovex.util;

import android.content.Context;

/**
 * 网络状态工具类，判断交给 {@link NetworkUtil}
 */
public final class NetworkUtils {

    /**
     * Volatile, so a state written on one thread is seen by readers on other threads.
     */
    private static volatile boolean connected;

    private NetworkUtils() {
    }

    /**
     * 刷新并记录当前的网络状态
     */
    public static void updateNetworkState(Context context) {
        connected = NetworkUtil.isNetworkConnected();
    }

    public static boolean isConnected(Context context) {
        updateNetworkState(context);
        return connected;
    }
}
