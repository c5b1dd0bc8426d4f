package com.solvovex.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

/**
 * 手机设备相关工具类
 * 请不要添加额外权限
 */
@SuppressLint("NewApi")
public class PhoneUtil {


    /**
     * <P>描 述： 是否插入sim卡  </P>
     */
    public static boolean isSimReady() {
        TelephonyManager tm = (TelephonyManager) AppUtils.getContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Only SIM_STATE_READY counts. Absent, locked or unknown states all return false.
        return tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    /**
     * <P>描 述：获取移动网络状态</P>
     */
    public static boolean isMobileDataEnabled() {
        boolean isMobileDataEnabled = false; // Assume disabled
        try {
            // getMobileDataEnabled is a hidden method reached by reflection. Any failure,
            // including a null result unboxed by the cast, leaves the answer false.
            Method method = ConnectivityManager.class.getDeclaredMethod("getMobileDataEnabled");
            method.setAccessible(true); // Make the method callable
            // get the setting for "mobile data"
            isMobileDataEnabled = (Boolean) method.invoke((ConnectivityManager) AppUtils.getContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE));
        } catch (Throwable e) {
            // Some problem accessible private API
        }
        return isMobileDataEnabled;
    }

}
