/*
 * Checks runtime permissions one by one with ContextCompat.
 */
package com.solvovex.authorhelper.utils.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.List;

/**
 * 运行时权限工具类
 */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    /**
     * 列表里的权限全部已授予时返回 true
     */
    public static boolean hasPermissions(Context context, List<String> permissions) {
        // Stops at the first permission that is not granted; an empty list yields true, and a null
        // list throws.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
