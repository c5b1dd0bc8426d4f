/*
 * attach puts the window in resize mode and, on KitKat and newer, listens for global layout on the
 * decor view. Each layout pass sets contentView's bottom padding to the gap between the screen
 * height and the bottom of the visible frame. detach switches to pan mode and removes the
 * listener. The static hideKeyboard methods ask InputMethodManager to hide the keyboard for a
 * view's window.
 */
package com.solvovex.authorhelper.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

/**
 * 软输入
 *
 */
public final class SoftInputAdjuster {
    private Activity activity;
    private View decorView;
    private View contentView;

    public SoftInputAdjuster(Activity activity, View contentView) {
        this.activity = activity;
        decorView = activity.getWindow().getDecorView();
        this.contentView = contentView;
    }

    public void attach() {
        // 设置activity的输入事件
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The listener is added only from KitKat on, while detach removes it on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    public void detach() {
        // 改为平移模式并移除监听
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        } else {
            decorView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        }
    }

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            decorView.getWindowVisibleDisplayFrame(r);
            int screenHeight = decorView.getContext().getResources().getDisplayMetrics().heightPixels;
            // 获得屏幕实际高度与显示区域高度相减
            int keyHeight = screenHeight - r.bottom;

            // Example: screen height 1920 and visible bottom 1200 give padding 720; when the frame
            // reaches 1920 again the padding returns to 0.
            if (keyHeight != 0) {
                // 说明键盘显示了，把键盘高度给 contentview 来填补键盘位置
                if (contentView.getPaddingBottom() != keyHeight) {
                    // setPadding also sets left, top and right to 0, replacing whatever padding
                    // contentView had.
                    contentView.setPadding(0, 0, 0, keyHeight);
                }
            } else {
                if (contentView.getPaddingBottom() != 0) {
                    contentView.setPadding(0, 0, 0, 0);
                }
            }
        }
    };

    public  static void hideKeyboard(Activity activity) {
        // 关闭键盘事件
        View view = activity.getCurrentFocus();
        // With no focused view a new View is created; it is not attached to a window, so
        // getWindowToken returns null.
        if (view == null)
            view = new View(activity);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm == null)
            return;
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideKeyboard(Context context, View view) {
        // 关闭键盘事件
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm == null)
            return;
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
