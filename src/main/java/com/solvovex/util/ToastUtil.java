/*
 * Shows centred toasts through the application context. One static Toast is reused, so a new
 * string message replaces the shown one instead of queuing behind it. String messages are posted
 * to a main-looper handler, so they may be requested from any thread. Resource messages are shown
 * on the calling thread and create a fresh toast each time.
 */
package com.solvovex.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtil {
    /**
     * Shared by both paths: a toast made from a resource becomes the one that later string
     * messages update.
     */
    private static Toast toast;
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static Context context = AppUtils.getContext();
    private static int gravity = Gravity.CENTER;

    public static void showLongToast(String text) {
        postToast(text, Toast.LENGTH_LONG);
    }

    public static void showShortToastRes(int res){
        showToastRes(res, Toast.LENGTH_SHORT);
    }

    public static void showShortToast(String text){
        postToast(text, Toast.LENGTH_SHORT);
    }

    public static void showToastRes(int res, int flag){
        // Not posted to the handler, so the caller must be on a thread with a Looper, normally the
        // main thread.
        toast = Toast.makeText(context, res, flag);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }

    public static void postToast(final String message, final int duration) {
        try {
            handler.post(new Runnable() {
                @Override
                public void run() {

                    // A null or empty message is dropped, and any toast already shown stays as it
                    // is.
                    if (StringUtils.isEmpty(message)) {
                        return;
                    }
                    // One toast is reused, so a new message replaces the shown text. Its duration
                    // is set on every call to the one requested.
                    if (toast == null) {
                        toast = Toast.makeText(context, message, duration);
                    } else {
                        toast.setText(message);
                        toast.setDuration(duration);
                    }
                    toast.setGravity(gravity,0,0);
                    toast.show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
