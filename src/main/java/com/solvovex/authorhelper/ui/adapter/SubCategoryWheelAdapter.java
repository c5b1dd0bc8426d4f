/*
 * Supplies a wheel picker with the subcategories of one parent category, chosen by parentIndex.
 * Row text is each subcategory's NC_Name passed through Base64Utils.getFromBASE64.
 */
package com.solvovex.authorhelper.ui.adapter;

import android.content.Context;

import com.solvovex.authorhelper.R;
import com.solvovex.authorhelper.bean.Get_BookCategoryBean;
import com.solvovex.authorhelper.view.wheelcity.adapter.WheelTextAdapter;
import com.solvovex.util.Base64Utils;

import java.util.List;

public class SubCategoryWheelAdapter extends WheelTextAdapter {
    /**
     * Holds the full list of parent categories, not the children. Rows come from the entry at
     * parentIndex.
     */
    List<Get_BookCategoryBean> subCategories;
    /**
     * Fixed at construction, so showing another parent's children needs a new adapter. Example: 2
     * shows the third category's getSubCategory() list.
     */
    private int parentIndex;


    public SubCategoryWheelAdapter(Context context, int parentIndex, List<Get_BookCategoryBean> subCategories) {
        super(context, R.layout.wheelcity_city_text_layout, 0);
        this.subCategories = subCategories;
        this.parentIndex = parentIndex;
        setItemTextResource(R.id.wheelcity_city_name);
    }

    @Override
    public int getItemCount() {
        // Throws if parentIndex is outside subCategories or that entry's getSubCategory() returns
        // null.
        return subCategories.get(parentIndex).getSubCategory().size();
    }

    @Override
    protected CharSequence getItemText(int index) {

        return Base64Utils.getFromBASE64(subCategories.get(parentIndex).getSubCategory().get(index).getNC_Name());
    }
}
