/*
 * Reads display metrics from the app-wide context to give the screen size in pixels and to convert
 * sp to pixels.
 */
package com.solvovex.authorhelper.utils;

import com.solvovex.util.AppUtils;

public class ScreenUtils {
    public static int getScreenWidth() {
        return AppUtils.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return AppUtils.getContext().getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Multiplies by scaledDensity, so 14sp at a scaledDensity of 3.0 gives 42px.
     */
    public static float spToPx(float sp) {
        return sp * AppUtils.getContext().getResources().getDisplayMetrics().scaledDensity;
    }
}
