/*
 * Links PhoneRegistFragment's ten @BindView fields to views in the given root by resource id, and
 * unbind sets them all back to null. The constructor fills every field at once, and unbind is
 * valid only once per binding instance.
 */
package com.solvovex.authorhelper.ui.fragment.regist;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvovex.authorhelper.R;

/**
 * Implements butterknife's Unbinder; the fragment's getters return null once unbind has cleared
 * these fields.
 */
public class PhoneRegistFragment_ViewBinding implements Unbinder {
  private PhoneRegistFragment target;

  /**
   * Each lookup goes through findRequiredViewAsType with the field's name in the message, so a
   * missing view or one of the wrong type stops binding with an exception.
   */
  public PhoneRegistFragment_ViewBinding(PhoneRegistFragment target, View source) {
    this.target = target;

    target.edtuser = Utils.findRequiredViewAsType(source, R.id.regedtuser, "field 'edtuser'", EditText.class);
    target.edtpsd = Utils.findRequiredViewAsType(source, R.id.regedtpsd, "field 'edtpsd'", EditText.class);
    target.tvVerifycode = Utils.findRequiredViewAsType(source, R.id.edtvalidatenum, "field 'tvVerifycode'", EditText.class);
    target.editPhoneCodes = Utils.findRequiredViewAsType(source, R.id.edit_phone_codes, "field 'editPhoneCodes'", EditText.class);
    target.cbox_pwd = Utils.findRequiredViewAsType(source, R.id.cbox_pwd, "field 'cbox_pwd'", CheckBox.class);
    target.iv_validateimg = Utils.findRequiredViewAsType(source, R.id.iv_validateimg, "field 'iv_validateimg'", ImageView.class);
    target.imgRefresh = Utils.findRequiredViewAsType(source, R.id.img_refresh, "field 'imgRefresh'", ImageView.class);
    target.tvGetCodes = Utils.findRequiredViewAsType(source, R.id.tv_get_codes, "field 'tvGetCodes'", TextView.class);
    target.linear_tag_1 = Utils.findRequiredViewAsType(source, R.id.linear_tag_1, "field 'linear_tag_1'", LinearLayout.class);
    target.linearview = Utils.findRequiredViewAsType(source, R.id.linearview, "field 'linearview'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PhoneRegistFragment target = this.target;
    // A second unbind finds target already null and throws IllegalStateException rather than
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtuser = null;
    target.edtpsd = null;
    target.tvVerifycode = null;
    target.editPhoneCodes = null;
    target.cbox_pwd = null;
    target.iv_validateimg = null;
    target.imgRefresh = null;
    target.tvGetCodes = null;
    target.linear_tag_1 = null;
    target.linearview = null;
  }
}
