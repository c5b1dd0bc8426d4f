/*
 * Binds the views of one VipBookApapter.ViewHolder and releases them, using ButterKnife's Unbinder
 * contract. The constructor looks up each view by id, casts it and stores it in the holder's
 * field; unbind drops those references. The field list here has to match the @BindView fields of
 * VipBookApapter.ViewHolder one for one, since each entry writes to a field of that holder by
 * name.
 */
package com.solvovex.authorhelper.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvovex.authorhelper.R;
import com.solvovex.authorhelper.view.shape.ShapeTextView;

public class VipBookApapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, and used by unbind to detect a repeated call.
     */
    private VipBookApapter.ViewHolder target;

    /**
     * source is the item's root view; every listed id must exist under it with the given type.
     */
    public VipBookApapter$ViewHolder_ViewBinding(VipBookApapter.ViewHolder target, View source) {
        this.target = target;
        // The quoted string names the field in the error raised when the view is missing or of
        // another type.
        target.imgUrl = Utils.findRequiredViewAsType(source, R.id.imgUrl, "field 'imgUrl'", ImageView.class);
        target.tvWordcount = Utils.findRequiredViewAsType(source, R.id.tv_wordcount, "field 'tvWordcount'", TextView.class);
        target.tvNovelname = Utils.findRequiredViewAsType(source, R.id.tv_novelname, "field 'tvNovelname'", TextView.class);
        target.tvHits = Utils.findRequiredViewAsType(source, R.id.tv_hits, "field 'tvHits'", TextView.class);
        target.tvAuthorName = Utils.findRequiredViewAsType(source, R.id.tv_authorname, "field 'tvAuthorName'", TextView.class);
        target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
        target.tvListsort = Utils.findRequiredViewAsType(source, R.id.tv_listsort, "field 'tvListsort'", TextView.class);
        // Slot 0 is bound as a LinearLayout wrapper plus its inner TextView, while slots 1 to 6
        // are single ShapeTextViews.
        target.itemLinear0 = Utils.findRequiredViewAsType(source, R.id.item_linear_0, "field 'itemLinear0'", LinearLayout.class);
        target.itemTv0 = Utils.findRequiredViewAsType(source, R.id.item_tv_0, "field 'itemTv0'", TextView.class);
        target.itemStv1 = Utils.findRequiredViewAsType(source, R.id.item_stv_1, "field 'itemStv1'", ShapeTextView.class);
        target.itemStv2 = Utils.findRequiredViewAsType(source, R.id.item_stv_2, "field 'itemStv2'", ShapeTextView.class);
        target.itemStv3 = Utils.findRequiredViewAsType(source, R.id.item_stv_3, "field 'itemStv3'", ShapeTextView.class);
        target.itemStv4 = Utils.findRequiredViewAsType(source, R.id.item_stv_4, "field 'itemStv4'", ShapeTextView.class);
        target.itemStv5 = Utils.findRequiredViewAsType(source, R.id.item_stv_5, "field 'itemStv5'", ShapeTextView.class);
        target.itemStv6 = Utils.findRequiredViewAsType(source, R.id.item_stv_6, "field 'itemStv6'", ShapeTextView.class);
    }

    @Override
    public void unbind() {
        VipBookApapter.ViewHolder target = this.target;
        // A second unbind throws, so unbind may be called only once per binding.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is cleared before the fields so this binding no longer holds the holder.
        this.target = null;
        target.imgUrl = null;
        target.tvWordcount = null;
        target.tvNovelname = null;
        target.tvHits = null;
        target.tvAuthorName = null;
        target.tvData = null;
        target.tvListsort = null;
        target.itemLinear0 = null;
        target.itemTv0 = null;
        target.itemStv1 = null;
        target.itemStv2 = null;
        target.itemStv3 = null;
        target.itemStv4 = null;
        target.itemStv5 = null;
        target.itemStv6 = null;
    }
}
