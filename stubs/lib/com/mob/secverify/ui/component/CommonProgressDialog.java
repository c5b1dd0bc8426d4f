// Stand-in for Mob SecVerify (com.mob.secverify): the progress dialog shown over an activity while
// the one-tap sign-in page is being prepared. The stand-in's sign-in page opens over that activity.
package com.mob.secverify.ui.component;

import android.app.Activity;
import android.app.ProgressDialog;

import java.lang.ref.WeakReference;

public class CommonProgressDialog {
    private static ProgressDialog dialog;
    private static WeakReference<Activity> owner = new WeakReference<>(null);

    public static void showProgressDialog(Activity activity) {
        dismissProgressDialog();
        owner = new WeakReference<>(activity);
        dialog = new ProgressDialog(activity);
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void dismissProgressDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    /** Stand-in only: the activity the progress dialog was last shown over. */
    public static Activity getActivity() {
        return owner.get();
    }
}
