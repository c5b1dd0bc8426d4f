package com.solvovex.authorhelper.view.iosdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * iOS 风格的提示框：标题、内容（文字、自定义 View 或输入框）和取消/确定按钮。
 * 按下按钮先关闭对话框，再回调该按钮的监听
 */
public class IosDialog {

    private final Dialog dialog;
    private final float density;
    private final TextView titleView;
    private final TextView msgView;
    private final FrameLayout contentView;
    private final EditText editView;
    private final TextView negativeButton;
    private final TextView positiveButton;

    public IosDialog(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(12 * density);
        root.setBackground(background);

        titleView = addText(root, context, 17);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        msgView = addText(root, context, 15);
        contentView = new FrameLayout(context);
        root.addView(contentView);
        editView = new EditText(context);
        root.addView(editView, margins(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)));

        LinearLayout buttons = new LinearLayout(context);
        negativeButton = addButton(buttons, context, 0xFF333333);
        positiveButton = addButton(buttons, context, 0xFF037BFF);
        root.addView(buttons);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root, new ViewGroup.LayoutParams((int) (280 * density), ViewGroup.LayoutParams.WRAP_CONTENT));
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        builder();
    }

    /**
     * 清空标题、内容和按钮，从头设置
     */
    public IosDialog builder() {
        titleView.setVisibility(View.GONE);
        msgView.setVisibility(View.GONE);
        contentView.removeAllViews();
        contentView.setVisibility(View.GONE);
        editView.setText("");
        editView.setVisibility(View.GONE);
        negativeButton.setVisibility(View.GONE);
        positiveButton.setVisibility(View.GONE);
        return this;
    }

    public void setTitle(String title) {
        setText(titleView, title);
    }

    public void setMsg(String msg) {
        setText(msgView, msg);
    }

    /**
     * 用自定义 View 做内容
     */
    public void setView(View view) {
        contentView.removeAllViews();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        contentView.addView(view);
        contentView.setVisibility(View.VISIBLE);
    }

    /**
     * 显示输入框，输入的内容由 getInputText() 取
     */
    public void setEditHint(String hint) {
        editView.setHint(hint);
        editView.setVisibility(View.VISIBLE);
    }

    public String getInputText() {
        return editView.getText().toString();
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        setButton(positiveButton, text, listener);
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        setButton(negativeButton, text, listener);
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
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

    private void setButton(TextView button, String text, View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        });
    }

    private static void setText(TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    private TextView addText(LinearLayout parent, Context context, int sp) {
        TextView view = new TextView(context);
        view.setTextSize(sp);
        view.setTextColor(Color.BLACK);
        view.setGravity(Gravity.CENTER);
        parent.addView(view, margins(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)));
        return view;
    }

    private TextView addButton(LinearLayout parent, Context context, int color) {
        TextView view = new TextView(context);
        view.setTextSize(16);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, (int) (12 * density), 0, (int) (12 * density));
        parent.addView(view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return view;
    }

    private LinearLayout.LayoutParams margins(LinearLayout.LayoutParams params) {
        int margin = (int) (16 * density);
        params.setMargins(margin, margin / 2, margin, margin / 2);
        return params;
    }
}
