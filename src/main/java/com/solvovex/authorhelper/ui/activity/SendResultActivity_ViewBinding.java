/*
 * Binds SendResultActivity's view fields to its layout and sends btn_share taps, debounced, to the
 * no-argument onClick. unbind clears those fields and the listener, and can be called only once.
 */
package com.solvovex.authorhelper.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovex.authorhelper.R;

public class SendResultActivity_ViewBinding implements Unbinder {
  private SendResultActivity target;

  /**
   * The share button has no field in the activity, so this reference is the only way unbind can
   * reach its listener.
   */
  private View btnShareView;

  public SendResultActivity_ViewBinding(final SendResultActivity target, View source) {
    this.target = target;

    View view;
    target.img = Utils.findRequiredViewAsType(source, R.id.img_picture, "field 'img'", ImageView.class);
    target.tvChapter = Utils.findRequiredViewAsType(source, R.id.tv_chapter, "field 'tvChapter'", TextView.class);
    target.tvBookname = Utils.findRequiredViewAsType(source, R.id.tv_bookname, "field 'tvBookname'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.headerLeftTv = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'headerLeftTv'", ImageView.class);
    target.headerTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'headerTitleTv'", TextView.class);
    // The view is looked up only to attach the click handler; a missing id still throws.
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'onClick'");
    btnShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    SendResultActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.tvChapter = null;
    target.tvBookname = null;
    target.tvTime = null;
    target.headerLeftTv = null;
    target.headerTitleTv = null;

    // Detaching the listener stops a late tap from reaching the released activity.
    btnShareView.setOnClickListener(null);
    btnShareView = null;
  }
}
