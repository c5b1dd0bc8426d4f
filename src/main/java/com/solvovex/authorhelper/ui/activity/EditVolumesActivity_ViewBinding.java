/*
 * Fills the seven view fields of EditVolumesActivity from a root view and clears them again. The
 * constructor looks up each view by resource ID with ButterKnife's findRequiredViewAsType, which
 * fails when a view is missing or has the wrong type. unbind sets every field and the stored
 * target to null.
 */
package com.solvovex.authorhelper.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvovex.authorhelper.R;

public class EditVolumesActivity_ViewBinding implements Unbinder {
    private EditVolumesActivity target;

    public EditVolumesActivity_ViewBinding(EditVolumesActivity target, View source) {
        this.target = target;

        target.headerLeftTv = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'headerLeftTv'", ImageView.class);
        target.headerTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'headerTitleTv'", TextView.class);
        target.headerRightImg1 = Utils.findRequiredViewAsType(source, R.id.header_right_img1, "field 'headerRightImg1'", ImageView.class);
        target.headerRightImg2 = Utils.findRequiredViewAsType(source, R.id.header_right_img2, "field 'headerRightImg2'", ImageView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.btnNewyVolumes = Utils.findRequiredViewAsType(source, R.id.btn_newy_volumes, "field 'btnNewyVolumes'", Button.class);
    }

    @Override
    public void unbind() {
        EditVolumesActivity target = this.target;
        // The target is cleared after the first unbind, so a second call throws instead of
        // silently running again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is dropped before the fields are cleared, so this binding no longer holds on
        // to the activity.
        this.target = null;

        target.headerLeftTv = null;
        target.headerTitleTv = null;
        target.headerRightImg1 = null;
        target.headerRightImg2 = null;
        target.recyclerView = null;
        target.refreshLayout = null;
        target.btnNewyVolumes = null;
    }
}
