/*
 * Asks each known launcher's favorites provider whether it holds an entry with the given title,
 * and returns as soon as one provider has a match.
 */
package com.solvovex.authorhelper.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * 查桌面上是否已有这个名字的快捷方式，有就不再申请创建
 */
public final class AppInstallChecker {

    /**
     * 各版本桌面记录快捷方式的 provider
     */
    private static final String[] LAUNCHER_AUTHORITIES = {
            "com.android.launcher.settings", "com.android.launcher2.settings", "com.android.launcher3.settings"};

    private AppInstallChecker() {
    }

    /**
     * 任一桌面里有标题为 title 的快捷方式时返回 true；查不到或无权读取时返回 false
     */
    public static boolean isAppInstalled(Context context, String title) {
        for (String authority : LAUNCHER_AUTHORITIES) {
            Uri uri = Uri.parse("content://" + authority + "/favorites?notify=true");
            // The title is passed as a selection argument, so it must match exactly;
            // try-with-resources closes the cursor and skips a null one.
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{"title"}, "title=?", new String[]{title}, null)) {
                if (cursor != null && cursor.getCount() > 0) {
                    return true;
                }
            } catch (RuntimeException e) {
                // 没有这个桌面，或没有读取它的权限
            }
        }
        // Also reached when every provider threw.
        return false;
    }
}
