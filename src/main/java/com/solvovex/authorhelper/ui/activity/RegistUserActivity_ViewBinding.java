/*
 * Binds the registration screen's views: the constructor looks up each id in the source view and
 * assigns it to the matching package-private field of RegistUserActivity, and unbind clears those
 * fields and drops the target. findRequiredViewAsType throws when an id is absent or holds a
 * different view type, so layout ids and field types must stay in step with the activity's
 * @BindView annotations.
 */
package com.solvovex.authorhelper.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvovex.authorhelper.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class RegistUserActivity_ViewBinding implements Unbinder {
    private RegistUserActivity target;

    public RegistUserActivity_ViewBinding(RegistUserActivity target, View source) {
        this.target = target;

        target.headerTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'headerTitleTv'", TextView.class);
        target.headerLeftTv = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'headerLeftTv'", ImageView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator7, "field 'magicIndicator'", MagicIndicator.class);
        target.linearview = Utils.findRequiredViewAsType(source, R.id.linearview, "field 'linearview'", RelativeLayout.class);
        target.cboxAgree = Utils.findRequiredViewAsType(source, R.id.cbox_agree, "field 'cboxAgree'", CheckBox.class);
        target.register_btn = Utils.findRequiredViewAsType(source, R.id.register_btn, "field 'register_btn'", Button.class);
        target.tvXieyi = Utils.findRequiredViewAsType(source, R.id.tv_xieyi, "field 'tvXieyi'", TextView.class);
    }

    @Override
    public void unbind() {
        RegistUserActivity target = this.target;
        // Because target is nulled on the first call, a second unbind throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields means the activity keeps no view references after unbind.
        target.headerTitleTv = null;
        target.headerLeftTv = null;
        target.viewPager = null;
        target.magicIndicator = null;
        target.linearview = null;
        target.cboxAgree = null;
        target.register_btn = null;
        target.tvXieyi = null;
    }
}
