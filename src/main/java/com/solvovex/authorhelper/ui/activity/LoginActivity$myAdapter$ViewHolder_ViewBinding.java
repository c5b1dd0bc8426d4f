/*
 * Binds one row of the LoginActivity account drop-down to its view. The constructor looks up three
 * required child views by id, casts them and stores them in the holder's fields. unbind clears
 * them once. The holder's constructor reaches this class through ButterKnife.bind, which finds the
 * binding class by this name.
 */
package com.solvovex.authorhelper.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvovex.authorhelper.R;

public class LoginActivity$myAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LoginActivity.myAdapter.ViewHolder target;

  public LoginActivity$myAdapter$ViewHolder_ViewBinding(LoginActivity.myAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mQQ = Utils.findRequiredViewAsType(source, R.id.mQQ, "field 'mQQ'", TextView.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", ImageView.class);
    target.popupLinear = Utils.findRequiredViewAsType(source, R.id.popup_linear, "field 'popupLinear'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LoginActivity.myAdapter.ViewHolder target = this.target;
    // A second unbind throws because target is already null. The reference is dropped before the
    // fields are cleared, so the binding cannot be used again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mQQ = null;
    target.delete = null;
    target.popupLinear = null;
  }
}
