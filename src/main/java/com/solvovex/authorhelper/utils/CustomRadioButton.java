/*
 * A plain AppCompatRadioButton subclass that adds no behavior, so layouts can name it wherever a
 * radio button is needed.
 */
package com.solvovex.authorhelper.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * 新建作品页主角性别的单选按钮（R.id.newy_rbn_sex_boy / newy_rbn_sex_gril），在 RadioGroup 里互斥选中
 */
public class CustomRadioButton extends AppCompatRadioButton {

    public CustomRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
