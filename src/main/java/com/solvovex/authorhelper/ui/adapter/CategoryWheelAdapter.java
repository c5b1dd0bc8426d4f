/*
 * Supplies a wheel picker with top-level book categories. Each row is inflated from the wheel
 * country layout, and its text is the category's NC_Name passed through Base64Utils.getFromBASE64.
 */
package com.solvovex.authorhelper.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.solvovex.authorhelper.R;
import com.solvovex.authorhelper.bean.Get_BookCategoryBean;
import com.solvovex.authorhelper.view.wheelcity.adapter.WheelTextAdapter;
import com.solvovex.util.Base64Utils;

import java.util.List;

public class CategoryWheelAdapter extends WheelTextAdapter {
    List<Get_BookCategoryBean> categories;

    public CategoryWheelAdapter(Context context, List<Get_BookCategoryBean> categories) {
        super(context, R.layout.wheelcity_country_layout, 0);
        this.categories = categories;
        // Points the base adapter at the TextView within each row that receives getItemText.
        setItemTextResource(R.id.wheelcity_country_name);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public View getItemView(int index, View view, ViewGroup viewGroup) {
        return super.getItemView(index, view, viewGroup);
    }

    @Override
    protected CharSequence getItemText(int index) {
        // Text is produced on every request rather than cached. index must lie in
        // 0..getItemCount()-1 or the list lookup throws.
        return Base64Utils.getFromBASE64(categories.get(index).getNC_Name());
    }
}
