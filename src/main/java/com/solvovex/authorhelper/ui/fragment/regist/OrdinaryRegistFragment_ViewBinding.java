/*
 * Fills the fragment's eight bound view fields from the inflated layout, and clears them again.
 * The constructor looks up each view by id and expected type. unbind sets the same fields to null,
 * after which the fragment's getters return null.
 */
package com.solvovex.authorhelper.ui.fragment.regist;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvovex.authorhelper.R;

public class OrdinaryRegistFragment_ViewBinding implements Unbinder {
  private OrdinaryRegistFragment target;

  public OrdinaryRegistFragment_ViewBinding(OrdinaryRegistFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout lacks the id or the view has a different type,
    // so the layout must contain all eight views.
    target.edtuser = Utils.findRequiredViewAsType(source, R.id.regedtuser, "field 'edtuser'", EditText.class);
    target.edtpsd = Utils.findRequiredViewAsType(source, R.id.regedtpsd, "field 'edtpsd'", EditText.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.edtemail, "field 'email'", EditText.class);
    target.tvVerifycode = Utils.findRequiredViewAsType(source, R.id.edtvalidatenum, "field 'tvVerifycode'", EditText.class);
    target.cbox_pwd = Utils.findRequiredViewAsType(source, R.id.cbox_pwd, "field 'cbox_pwd'", CheckBox.class);
    target.iv_validateimg = Utils.findRequiredViewAsType(source, R.id.iv_validateimg, "field 'iv_validateimg'", ImageView.class);
    target.imgRefresh = Utils.findRequiredViewAsType(source, R.id.img_refresh, "field 'imgRefresh'", ImageView.class);
    target.linearview = Utils.findRequiredViewAsType(source, R.id.linearview, "field 'linearview'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OrdinaryRegistFragment target = this.target;
    // A second call to unbind fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtuser = null;
    target.edtpsd = null;
    target.email = null;
    target.tvVerifycode = null;
    target.cbox_pwd = null;
    target.iv_validateimg = null;
    target.imgRefresh = null;
    target.linearview = null;
  }
}
