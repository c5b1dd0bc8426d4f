/*
 * Binds UploadBookPictureActivity's annotated fields to views found under the given source view,
 * and routes clicks on the upload and save buttons to its onClick through debouncing listeners.
 * The constructor does every lookup, and Utils throws when a required id is missing or has the
 * wrong type. Both button views are kept so that unbind can remove their listeners. unbind clears
 * the activity's fields and works once only; a second call throws IllegalStateException.
 */
package com.solvovex.authorhelper.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovex.authorhelper.R;
import com.yalantis.ucrop.view.UCropView;

public class UploadBookPictureActivity_ViewBinding implements Unbinder {
    private UploadBookPictureActivity target;

    private View btnUploadView;
    private View btnSaveView;

    public UploadBookPictureActivity_ViewBinding(final UploadBookPictureActivity target, View source) {
        this.target = target;

        View view;
        target.uCropView = Utils.findRequiredViewAsType(source, R.id.ucrop, "field 'uCropView'", UCropView.class);
        // btn_upload is both stored in a field and given a click handler; the description string
        // appears in the lookup error message.
        view = Utils.findRequiredView(source, R.id.btn_upload, "field 'btnUpload' and method 'onClick'");
        target.btnUpload = Utils.castView(view, R.id.btn_upload, "field 'btnUpload'", Button.class);
        btnUploadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvImgSize = Utils.findRequiredViewAsType(source, R.id.tv_img_size, "field 'tvImgSize'", TextView.class);
        target.errorMsg = Utils.findRequiredViewAsType(source, R.id.error_msg, "field 'errorMsg'", TextView.class);
        target.headerLeftTv = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'headerLeftTv'", ImageView.class);
        target.headerTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'headerTitleTv'", TextView.class);
        target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
        // btn_save is not stored in any activity field; only its click handler is bound.
        view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClick'");
        btnSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        UploadBookPictureActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target marks the binding as released, which is what makes a second unbind
        // throw.
        this.target = null;

        target.uCropView = null;
        target.btnUpload = null;
        target.tvImgSize = null;
        target.errorMsg = null;
        target.headerLeftTv = null;
        target.headerTitleTv = null;
        target.tvNotice = null;

        // Removing the listeners stops the views from holding the activity through the anonymous
        // click handlers.
        btnUploadView.setOnClickListener(null);
        btnUploadView = null;
        btnSaveView.setOnClickListener(null);
        btnSaveView = null;
    }
}
