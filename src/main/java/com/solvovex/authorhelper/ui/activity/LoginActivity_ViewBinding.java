/*
 * Binds the login screen's views to fields of a LoginActivity and sends clicks on six of those
 * views to its onClick method. The constructor finds each view by id under the given root, casts
 * it to the field's type and stores it on the activity. For clickable views it also keeps the View
 * in a private field and attaches a debouncing listener. unbind reverses this and may run once:
 * afterwards the activity's bound fields are null and the six listeners are removed.
 */
package com.solvovex.authorhelper.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovex.authorhelper.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the binding is already released.
   */
  private LoginActivity target;

  /**
   * Each of these six Views is kept only so that unbind can remove the click listener attached to
   * it.
   */
  private View usernameClearView;

  private View refreshCodeView;

  private View loginBtnView;

  private View tvRegisterView;

  private View popupWindowView;

  private View tvForgotView;

  /**
   * Every lookup is required: if an id is missing under source or the view has another type, the
   * Utils call throws, and the quoted text names the field or method in the message. source must
   * be the inflated root that holds all these ids.
   */
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.linearUsername = Utils.findRequiredViewAsType(source, R.id.linear_username, "field 'linearUsername'", LinearLayout.class);
    target.linearView = Utils.findRequiredViewAsType(source, R.id.linearview, "field 'linearView'", LinearLayout.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    View view;
    // Clickable views are first found as a plain View, so the same reference can be cast for the
    // field and also given the listener.
    view = Utils.findRequiredView(source, R.id.username_clear, "field 'usernameClear' and method 'onClick'");
    target.usernameClear = Utils.castView(view, R.id.username_clear, "field 'usernameClear'", ImageView.class);
    usernameClearView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // gives one onClick. All six listeners call the same target.onClick, so the activity must tell
    // them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_refresh, "field 'refreshCode' and method 'onClick'");
    target.refreshCode = Utils.castView(view, R.id.img_refresh, "field 'refreshCode'", ImageView.class);
    refreshCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.showPwd = Utils.findRequiredViewAsType(source, R.id.show_pwd, "field 'showPwd'", CheckBox.class);
    target.editUsername = Utils.findRequiredViewAsType(source, R.id.edit_username, "field 'editUsername'", EditText.class);
    target.editPwd = Utils.findRequiredViewAsType(source, R.id.edit_pwd, "field 'editPwd'", EditText.class);
    target.ivValidateimg = Utils.findRequiredViewAsType(source, R.id.iv_validateimg, "field 'ivValidateimg'", ImageView.class);
    target.editVerifyCode = Utils.findRequiredViewAsType(source, R.id.edit_verifycode, "field 'editVerifyCode'", EditText.class);
    target.cboxAgree = Utils.findRequiredViewAsType(source, R.id.cbox_agree, "field 'cboxAgree'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onClick'");
    target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", Button.class);
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onClick'");
    target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.linearXy = Utils.findRequiredViewAsType(source, R.id.linear_xy, "field 'linearXy'", LinearLayout.class);
    target.relativeZc = Utils.findRequiredViewAsType(source, R.id.relative_zc, "field 'relativeZc'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.popupwindow, "field 'ImageButton_popupwindow' and method 'onClick'");
    target.ImageButton_popupwindow = Utils.castView(view, R.id.popupwindow, "field 'ImageButton_popupwindow'", ImageButton.class);
    popupWindowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.other_linear_1 = Utils.findRequiredViewAsType(source, R.id.other_linear_1, "field 'other_linear_1'", LinearLayout.class);
    target.other_linear_2 = Utils.findRequiredViewAsType(source, R.id.other_linear_2, "field 'other_linear_2'", LinearLayout.class);
    target.tvXieyi = Utils.findRequiredViewAsType(source, R.id.tv_xieyi, "field 'tvXieyi'", TextView.class);
    // The forgot-password text has no field on the activity; only its click is bound.
    view = Utils.findRequiredView(source, R.id.tv_forgot, "method 'onClick'");
    tvForgotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied to a local and the field is nulled before clearing, so a second unbind call
    // throws instead of clearing again.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearUsername = null;
    target.linearView = null;
    target.scrollview = null;
    target.usernameClear = null;
    target.refreshCode = null;
    target.showPwd = null;
    target.editUsername = null;
    target.editPwd = null;
    target.ivValidateimg = null;
    target.editVerifyCode = null;
    target.cboxAgree = null;
    target.loginBtn = null;
    target.tvRegister = null;
    target.linearXy = null;
    target.relativeZc = null;
    target.ImageButton_popupwindow = null;
    target.other_linear_1 = null;
    target.other_linear_2 = null;
    target.tvXieyi = null;

    // Removing the listeners drops each view's reference to its anonymous listener, which holds
    // the activity captured in the constructor.
    usernameClearView.setOnClickListener(null);
    usernameClearView = null;
    refreshCodeView.setOnClickListener(null);
    refreshCodeView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
    popupWindowView.setOnClickListener(null);
    popupWindowView = null;
    tvForgotView.setOnClickListener(null);
    tvForgotView = null;
  }
}
