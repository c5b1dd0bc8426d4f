package com.solvovex.authorhelper.view.timeselect;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期时间选择框：年、月、日（可选时、分）几个滚轮，只能在 startDate 到 endDate 之间选。
 * 时间格式 "yyyy-MM-dd HH:mm"，按"确定"回调所选时间
 */
public class CustomDatePicker {

    public interface Callback {
        void onTimeSelected(String time);
    }

    private static final String FORMAT = "yyyy-MM-dd HH:mm";
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE};

    private final Dialog dialog;
    private final Calendar start;
    private final Calendar end;
    private final Calendar selected = Calendar.getInstance();
    private final NumberPicker[] pickers = new NumberPicker[FIELDS.length];
    private boolean loop;

    public CustomDatePicker(Context context, Callback callback, String startDate, String endDate) {
        start = parse(startDate);
        end = parse(endDate);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        TextView cancel = barButton(bar, context, "取消", Gravity.START);
        TextView confirm = barButton(bar, context, "确定", Gravity.END);
        cancel.setOnClickListener(v -> dialog.dismiss());
        confirm.setOnClickListener(v -> {
            dialog.dismiss();
            callback.onTimeSelected(new SimpleDateFormat(FORMAT, Locale.CHINA).format(selected.getTime()));
        });
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        for (int i = 0; i < FIELDS.length; i++) {
            final int index = i;
            pickers[i] = new NumberPicker(context);
            pickers[i].setFormatter(value -> String.format(Locale.CHINA, "%02d", value));
            pickers[i].setOnValueChangedListener((picker, oldVal, newVal) -> pick(index, newVal));
            wheels.addView(pickers[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(wheels);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * 是否显示时、分两个滚轮
     */
    public void setCanShowPreciseTime(boolean show) {
        pickers[3].setVisibility(show ? View.VISIBLE : View.GONE);
        pickers[4].setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 滚轮到头后是否接着从另一头滚
     */
    public void setLoop(boolean loop) {
        this.loop = loop;
        showSelected();
    }

    /**
     * 从 time（"yyyy-MM-dd HH:mm" 或 "yyyy-MM-dd"）打开，范围外的时间取最近的一端
     */
    public void show(String time) {
        Calendar calendar = parse(time);
        selected.setTimeInMillis(calendar.getTimeInMillis());
        keepInRange();
        dialog.show();
    }

    private void pick(int index, int value) {
        // 换年换月时先按 1 号换，再把日退到该月的最后一天以内，避免 1 月 31 日滚到 2 月变成 3 月
        int day = selected.get(Calendar.DAY_OF_MONTH);
        selected.set(Calendar.DAY_OF_MONTH, 1);
        selected.set(FIELDS[index], index == 1 ? value - 1 : value);
        if (index != 2) {
            selected.set(Calendar.DAY_OF_MONTH, Math.min(day, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        keepInRange();
    }

    private void keepInRange() {
        if (selected.before(start)) {
            selected.setTimeInMillis(start.getTimeInMillis());
        } else if (selected.after(end)) {
            selected.setTimeInMillis(end.getTimeInMillis());
        }
        showSelected();
    }

    /**
     * 每个滚轮的范围：前面各项都与起点相同时从起点的值开始，都与终点相同时到终点的值为止
     */
    private void showSelected() {
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < FIELDS.length; i++) {
            int offset = i == 1 ? 1 : 0;
            int min = atStart ? start.get(FIELDS[i]) + offset : (i == 1 || i == 2 ? 1 : 0);
            int max = atEnd ? end.get(FIELDS[i]) + offset : (i == 1 ? 12 : selected.getActualMaximum(FIELDS[i]));
            pickers[i].setMinValue(0);
            pickers[i].setMaxValue(max);
            pickers[i].setMinValue(min);
            pickers[i].setValue(selected.get(FIELDS[i]) + offset);
            pickers[i].setWrapSelectorWheel(loop);
            atStart &= selected.get(FIELDS[i]) == start.get(FIELDS[i]);
            atEnd &= selected.get(FIELDS[i]) == end.get(FIELDS[i]);
        }
    }

    private static Calendar parse(String time) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat(time.length() > 10 ? FORMAT : "yyyy-MM-dd", Locale.CHINA).parse(time));
        } catch (ParseException | RuntimeException e) {
            // 认不出的时间按现在算
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
        }
        return calendar;
    }

    private static TextView barButton(LinearLayout bar, Context context, String text, int gravity) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(16);
        button.setTextColor(0xFF037BFF);
        button.setGravity(gravity);
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        bar.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }
}
