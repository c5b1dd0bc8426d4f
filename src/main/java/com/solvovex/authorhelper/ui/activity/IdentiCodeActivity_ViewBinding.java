/*
 * Connects IdentiCodeActivity's fields and click handling to its layout views. The constructor
 * assigns the EditText and ImageView fields and sends clicks on the code image, the refresh icon
 * and the OK button to target.onClick through DebouncingOnClickListener. unbind reverses this: it
 * nulls the fields, removes the listeners and drops its references, and a second call throws.
 */
package com.solvovex.authorhelper.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovex.authorhelper.R;

public class IdentiCodeActivity_ViewBinding implements Unbinder {
  private IdentiCodeActivity target;

  private View viewBtnOk;

  private View viewIvValidateimg;

  private View viewImgRefresh;

  public IdentiCodeActivity_ViewBinding(final IdentiCodeActivity target, View source) {
    this.target = target;

    View view;
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", EditText.class);
    target.editVerifycode = Utils.findRequiredViewAsType(source, R.id.edit_verifycode, "field 'editVerifycode'", EditText.class);
    // findRequiredView throws when the view id is missing from the layout, so each bound view must
    // exist.
    view = Utils.findRequiredView(source, R.id.iv_validateimg, "field 'ivValidateimg' and method 'onClick'");
    target.ivValidateimg = Utils.castView(view, R.id.iv_validateimg, "field 'ivValidateimg'", ImageView.class);
    viewIvValidateimg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_refresh, "field 'refreshCode' and method 'onClick'");
    target.refreshCode = Utils.castView(view, R.id.img_refresh, "field 'refreshCode'", ImageView.class);
    viewImgRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The OK button only gets a click listener, with no field, so unbind only clears its listener.
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
    viewBtnOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    IdentiCodeActivity target = this.target;
    // target is cleared first, so calling unbind a second time reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUsername = null;
    target.editVerifycode = null;
    target.ivValidateimg = null;
    target.refreshCode = null;

    // Listeners are removed before the view references are dropped, so the views no longer hold
    // the activity through target.onClick.
    viewIvValidateimg.setOnClickListener(null);
    viewIvValidateimg = null;
    viewImgRefresh.setOnClickListener(null);
    viewImgRefresh = null;
    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;
  }
}
