/*
 * Turns each wheel position into a row view: getItemView reuses convertView or builds one, then
 * asks the subclass for that index's text and writes it into the row's TextView. getItemCount
 * tells the wheel how many positions exist, and the two resource ids given at construction decide
 * how rows are built and where their text goes.
 */
package com.solvovex.authorhelper.view.wheelcity.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 滚轮的文字项适配器：每一项用 itemResource 布局（为 0 时用一个居中的 TextView），
 * 文字由子类的 getItemText 给出，写进 id 为 itemTextResource 的 TextView（为 0 时布局本身就是 TextView）
 */
public abstract class WheelTextAdapter {

    private final Context context;
    private final int itemResource;
    /**
     * Not final, so setItemTextResource can change it; each later getItemView call looks it up
     * again, so recycled rows must contain the new id.
     */
    private int itemTextResource;

    protected WheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        this.itemResource = itemResource;
        this.itemTextResource = itemTextResource;
    }

    public void setItemTextResource(int itemTextResource) {
        this.itemTextResource = itemTextResource;
    }

    public abstract int getItemCount();

    protected abstract CharSequence getItemText(int index);

    public View getItemView(int index, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null && itemResource != 0) {
            view = LayoutInflater.from(context).inflate(itemResource, parent, false);
        } else if (view == null) {
            TextView textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(18);
            view = textView;
        }
        TextView textView = itemTextResource != 0 ? view.findViewById(itemTextResource) : (TextView) view;
        textView.setText(getItemText(index));
        return view;
    }
}
