/*
 * Connects NewlyChapterActivity's fields to views found in a given root and throws if an id is
 * missing or has the wrong class. unbind nulls those fields and detaches both listeners, and it
 * must be called only once.
 */
package com.solvovex.authorhelper.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovex.authorhelper.R;

/**
 * Binds the editor views of NewlyChapterActivity. tv_volume and tv_img also send their clicks,
 * debounced, to onClick.
 */
public class NewlyChapterActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so a second unbind throws.
   */
  private NewlyChapterActivity target;

  /**
   * Keeps the tv_volume view, which is also the tvVolumeName field, so unbind can detach its
   * listener after the field is nulled.
   */
  private View viewTvVolume;

  /**
   * Keeps the tv_img view, which the activity sees as tv_chapterImg.
   */
  private View viewTvImg;

  public NewlyChapterActivity_ViewBinding(final NewlyChapterActivity target, View source) {
    this.target = target;

    View view;
    target.headerLeftTv = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'headerLeftTv'", ImageView.class);
    target.headerTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'headerTitleTv'", TextView.class);
    target.chapterName = Utils.findRequiredViewAsType(source, R.id.chapter_name, "field 'chapterName'", EditText.class);
    target.editMsg = Utils.findRequiredViewAsType(source, R.id.edit_msg, "field 'editMsg'", EditText.class);
    target.imgActionUndo = Utils.findRequiredViewAsType(source, R.id.img_action_undo, "field 'imgActionUndo'", ImageView.class);
    target.imgActionRedo = Utils.findRequiredViewAsType(source, R.id.img_action_redo, "field 'imgActionRedo'", ImageView.class);
    // img_action_release, img_action_recycle and img_action_delete must be TextViews, or
    // subclasses of TextView, in the layout; the typed lookup throws otherwise.
    target.imgActionRelease = Utils.findRequiredViewAsType(source, R.id.img_action_release, "field 'imgActionRelease'", TextView.class);
    target.imgActionRecycle = Utils.findRequiredViewAsType(source, R.id.img_action_recycle, "field 'imgActionRecycle'", TextView.class);
    target.imgActionDelete = Utils.findRequiredViewAsType(source, R.id.img_action_delete, "field 'imgActionDelete'", TextView.class);
    target.linearVolumes = Utils.findRequiredViewAsType(source, R.id.linear_volumes, "field 'linearVolumes'", LinearLayout.class);
    // One untyped lookup serves both the typed field cast below and the listener, so tv_volume is
    // found only once.
    view = Utils.findRequiredView(source, R.id.tv_volume, "field 'tvVolumeName' and method 'onClick'");
    target.tvVolumeName = Utils.castView(view, R.id.tv_volume, "field 'tvVolumeName'", TextView.class);
    viewTvVolume = view;
    // Both listeners call the same onClick, which must branch on the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // tv_img is stored in the field named tv_chapterImg, so keep the id and the field paired when
    // renaming.
    view = Utils.findRequiredView(source, R.id.tv_img, "field 'tv_chapterImg' and method 'onClick'");
    target.tv_chapterImg = Utils.castView(view, R.id.tv_img, "field 'tv_chapterImg'", TextView.class);
    viewTvImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    NewlyChapterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped first so the binding no longer refers to the activity.
    this.target = null;

    target.headerLeftTv = null;
    target.headerTitleTv = null;
    target.chapterName = null;
    target.editMsg = null;
    target.imgActionUndo = null;
    target.imgActionRedo = null;
    target.imgActionRelease = null;
    target.imgActionRecycle = null;
    target.imgActionDelete = null;
    target.linearVolumes = null;
    target.tvVolumeName = null;
    target.tv_chapterImg = null;

    // Uses the saved views because tvVolumeName and tv_chapterImg were just set to null.
    viewTvVolume.setOnClickListener(null);
    viewTvVolume = null;
    viewTvImg.setOnClickListener(null);
    viewTvImg = null;
  }
}
