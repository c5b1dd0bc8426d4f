/*
 * Forwards a click to the wrapped listener only if 1000 ms have passed since the last forwarded
 * one; quicker clicks go to fastClickListener when it is non-null.
 */
package com.solvovex.authorhelper.utils;

import android.view.View;

public class DebouncedClickListener implements View.OnClickListener {

    private View.OnClickListener delegate;
    private long lastClickTime = 0L;
    private long intervalMillis = 1000L;//间隔时间

    public DebouncedClickListener(View.OnClickListener listener) {
        delegate = listener;
    }

    @Override
    public void onClick(View v) {
        if (Math.abs(System.currentTimeMillis() - lastClickTime) >= intervalMillis) {
            delegate.onClick(v);
            // Stamped after the delegate returns, so the window counts from the end of its work.
            lastClickTime = System.currentTimeMillis();
        } else {
            if (null != fastClickListener) {
                fastClickListener.onFastClick();
            }
        }
    }

    private FastClickListener fastClickListener;

    public interface FastClickListener {
        void onFastClick();
    }
}
