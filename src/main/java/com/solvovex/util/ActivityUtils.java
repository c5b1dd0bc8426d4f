/*
 * Holds setup shared by the app's screens; prepare pins the given activity's requested orientation
 * to portrait.
 */
package com.solvovex.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;

/**
 * 页面通用设置，在 setContentView 之前调用
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    /**
     * 每个页面都固定为竖屏
     */
    public static void prepare(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
