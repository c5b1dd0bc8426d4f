/*
 * Reports whether the device has an active network that is connected. It asks the
 * ConnectivityManager obtained through the application context from AppUtils.
 */
package com.solvovex.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 关于网络操作的工具包
 * 请不要添加额外权限
 */
public final class NetworkUtil {

    private static NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager cm = (ConnectivityManager) AppUtils.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }

    /**
     * 是否已经连接上网络
     *
     * @return true：是；false:否
     */
    public static boolean isNetworkConnected() {
        NetworkInfo info = getActiveNetworkInfo();
        // A null info means there is no active network, so the result is true only when info
        // exists and isConnected returns true.
        return !(info == null || !info.isConnected());
    }
}
