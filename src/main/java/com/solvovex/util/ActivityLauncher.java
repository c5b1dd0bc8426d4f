/*
 * Starts an activity of the caller's own package by building an explicit view intent that names
 * the target class. The three public methods all pass into one private method. They differ only in
 * whether they pass intent extras, a start-options bundle, or neither. Each public method takes an
 * Activity, so the new-task flag branch is not taken from them.
 */
package com.solvovex.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

public final class ActivityLauncher {

    public static void startActivity(Activity context, Class<?> activityClass) {
        startIntent(context, null, context.getPackageName(), activityClass.getName(),
                null);
    }

    public static void startActivityWithBundle(Activity context, Class<?> activityClass,
                                               Bundle bundle) {
        startIntent(context, null, context.getPackageName(), activityClass.getName(),
                bundle);
    }

    /**
     * The extras end up inside the intent and reach the target activity. The bundle is only the
     * options argument of startActivity and is not delivered to the target.
     */
    private static void startIntent(Context context, Bundle extras, String packageName,
                                    String className, Bundle bundle) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (extras != null) {
            intent.putExtras(extras);
        }
        ComponentName cn = new ComponentName(packageName, className);
        intent.setComponent(cn);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // The options overload of startActivity exists only from API 16 (Jelly Bean), so on older
        // devices the bundle is dropped and a plain start is done.
        if (bundle != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            context.startActivity(intent, bundle);
        } else {
            context.startActivity(intent);
        }
    }

    public static void startActivityWithExtras(Bundle extras, Activity context, Class<?> activityClass) {
        startIntent(context, extras, context.getPackageName(), activityClass.getName(),
                null);
    }
}
