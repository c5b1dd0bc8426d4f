/*
 * Builds a launcher broadcast intent that adds a home-screen shortcut labelled with the app name
 * and showing the app logo. Tapping the shortcut starts the given context's class as a
 * MAIN/LAUNCHER entry.
 */
package com.solvovex.authorhelper.utils;

import android.content.Context;
import android.content.Intent;

import com.solvovex.authorhelper.R;

public class ShortcutUtils {
    public static Intent createInstallShortcutIntent(Context context) {
        Intent shortcutIntent = new Intent();
        // The target is the runtime class of the passed context, so the context should be the
        // activity the shortcut opens.
        shortcutIntent.setClass(context, context.getClass());
        shortcutIntent.setAction("android.intent.action.MAIN");
        shortcutIntent.addCategory("android.intent.category.LAUNCHER");
        Intent installIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
// 是否允许重复创建
        installIntent.putExtra("duplicate", false);
// 快捷方式的标题
        installIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
                context.getString(R.string.app_name));
// 快捷方式的图标
        Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource
                .fromContext(context, R.mipmap.author_logo);
        installIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
// 快捷方式的动作
        installIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        // The intent is only built and returned here; nothing is sent.
        return installIntent;
    }
}
