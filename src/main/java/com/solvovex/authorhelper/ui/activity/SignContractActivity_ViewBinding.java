/*
 * Butter Knife binder for SignContractActivity. The constructor looks up each view by id in source
 * and assigns it to the matching annotated field of target. unbind later clears those fields and
 * drops target.
 */
package com.solvovex.authorhelper.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvovex.authorhelper.R;
import com.solvovex.authorhelper.view.shape.ShapeTextView;

public class SignContractActivity_ViewBinding implements Unbinder {
  private SignContractActivity target;

  public SignContractActivity_ViewBinding(SignContractActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // has another type. The layout must therefore contain all twelve views, or the binding fails
    // at construction.
    target.headerLeftTv = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'headerLeftTv'", ImageView.class);
    target.tvBookName = Utils.findRequiredViewAsType(source, R.id.tv_bookName, "field 'tvBookName'", TextView.class);
    target.imgBookCover = Utils.findRequiredViewAsType(source, R.id.img_book_cover, "field 'imgBookCover'", ImageView.class);
    target.editBookname = Utils.findRequiredViewAsType(source, R.id.edit_bookname, "field 'editBookname'", EditText.class);
    target.editAutherName = Utils.findRequiredViewAsType(source, R.id.edit_auther_name, "field 'editAutherName'", EditText.class);
    target.editAutherPhone = Utils.findRequiredViewAsType(source, R.id.edit_auther_phone, "field 'editAutherPhone'", EditText.class);
    target.editMail = Utils.findRequiredViewAsType(source, R.id.edit_mail, "field 'editMail'", EditText.class);
    target.editQq = Utils.findRequiredViewAsType(source, R.id.edit_qq, "field 'editQq'", EditText.class);
    target.stvFsqysq = Utils.findRequiredViewAsType(source, R.id.stv_fsqysq, "field 'stvFsqysq'", ShapeTextView.class);
    target.rgQy = Utils.findRequiredViewAsType(source, R.id.rg_qy, "field 'rgQy'", RadioGroup.class);
    target.crbQyDzht = Utils.findRequiredViewAsType(source, R.id.crb_qy_dzht, "field 'crbQyDzht'", RadioButton.class);
    target.crbQyZzht = Utils.findRequiredViewAsType(source, R.id.crb_qy_zzht, "field 'crbQyZzht'", RadioButton.class);
  }

  @Override
  public void unbind() {
    SignContractActivity target = this.target;
    // Once target has been set to null, a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views, so they stay unusable until
    // a new binding is made.
    target.headerLeftTv = null;
    target.tvBookName = null;
    target.imgBookCover = null;
    target.editBookname = null;
    target.editAutherName = null;
    target.editAutherPhone = null;
    target.editMail = null;
    target.editQq = null;
    target.stvFsqysq = null;
    target.rgQy = null;
    target.crbQyDzht = null;
    target.crbQyZzht = null;
  }
}
