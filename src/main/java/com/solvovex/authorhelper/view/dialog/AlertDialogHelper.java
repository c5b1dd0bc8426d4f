package com.solvovex.authorhelper.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

/**
 * 用自定义布局的对话框（如启动页的用户协议），按传入的主题显示
 */
public class AlertDialogHelper {

    private final AlertDialog dialog;

    private AlertDialogHelper(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public static AlertDialogBuilder createBuilder(Context context, int themeResId) {
        return new AlertDialogBuilder(context, themeResId);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public static class AlertDialogBuilder {

        private final AlertDialog.Builder builder;

        AlertDialogBuilder(Context context, int themeResId) {
            builder = new AlertDialog.Builder(context, themeResId);
        }

        public AlertDialogBuilder setCancelable(boolean cancelable) {
            builder.setCancelable(cancelable);
            return this;
        }

        public AlertDialogBuilder setView(View view) {
            builder.setView(view);
            return this;
        }

        public AlertDialogHelper create() {
            return new AlertDialogHelper(builder.create());
        }
    }
}
