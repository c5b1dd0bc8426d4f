package com.solvovex.authorhelper.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 带字数统计的多行输入框：输入到最大字数为止，下方显示"已输入/最大"（Percentage）或剩余字数。
 * 设好上限和计数方式后调用 apply() 生效
 */
public class AnFQNumEditText extends LinearLayout {

    public final EditText editText;
    private final TextView countView;
    private int maxLength = Integer.MAX_VALUE;
    private String countType = "";
    private boolean scrollable;

    public AnFQNumEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        editText = new EditText(context);
        editText.setGravity(Gravity.TOP | Gravity.START);
        addView(editText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        countView = new TextView(context);
        countView.setGravity(Gravity.END);
        addView(countView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showCount();
            }
        });
        // 在外层 ScrollView 里时，可滚动的输入框自己接住滑动
        editText.setOnTouchListener((v, event) -> {
            if (scrollable && (v.canScrollVertically(1) || v.canScrollVertically(-1))) {
                v.getParent().requestDisallowInterceptTouchEvent(event.getActionMasked() != MotionEvent.ACTION_UP);
            }
            return false;
        });
    }

    public void setHintText(String hint) {
        editText.setHint(hint);
    }

    public void setContentText(String text) {
        editText.setText(text);
        editText.setSelection(editText.length());
    }

    public void setEditMinHeight(int px) {
        editText.setMinHeight(px);
    }

    /**
     * 最大字数，apply() 时生效
     */
    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    /**
     * 输入框背景，null 为无背景（由外层布局画边框）
     */
    public void setEtBackground(Drawable background) {
        editText.setBackground(background);
    }

    public void setInputEnabled(boolean enabled) {
        editText.setEnabled(enabled);
    }

    /**
     * "Percentage" 显示"已输入/最大"，其他显示剩余字数
     */
    public void setCountType(String countType) {
        this.countType = countType;
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
        editText.setVerticalScrollBarEnabled(scrollable);
    }

    public void setShowCount(boolean show) {
        countView.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * 装上字数上限：已有的文字超出上限的部分截掉，之后的输入到上限为止
     */
    public void apply() {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        setContentText(getInputText());
        showCount();
    }

    public String getInputText() {
        return editText.getText().toString();
    }

    public long getInputCount() {
        return editText.length();
    }

    private void showCount() {
        long count = getInputCount();
        countView.setText("Percentage".equals(countType) ? count + "/" + maxLength : String.valueOf(maxLength - count));
    }
}
