/*
 * Binds the email confirmation screen's six views by id into RegisterUserSendEmlActivity's
 * package-private fields and clears them on unbind. Each lookup throws if its id is missing or
 * holds a different view type, so the layout must keep all six ids with these types.
 */
package com.solvovex.authorhelper.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvovex.authorhelper.R;

public class RegisterUserSendEmlActivity_ViewBinding implements Unbinder {
    private RegisterUserSendEmlActivity target;

    public RegisterUserSendEmlActivity_ViewBinding(RegisterUserSendEmlActivity target, View source) {
        this.target = target;

        target.headerLeftTv = Utils.findRequiredViewAsType(source, R.id.header_left_tv, "field 'headerLeftTv'", ImageView.class);
        target.headerTitleTv = Utils.findRequiredViewAsType(source, R.id.header_title_tv, "field 'headerTitleTv'", TextView.class);
        target.tvEml = Utils.findRequiredViewAsType(source, R.id.tv_eml, "field 'tvEml'", TextView.class);
        target.btnOpenEml = Utils.findRequiredViewAsType(source, R.id.btn_open_eml, "field 'btnOpenEml'", Button.class);
        target.tvSendEmlAgain = Utils.findRequiredViewAsType(source, R.id.tv_send_eml_again, "field 'tvSendEmlAgain'", TextView.class);
        target.tvAddWhite = Utils.findRequiredViewAsType(source, R.id.tv_add_white, "field 'tvAddWhite'", TextView.class);
    }

    @Override
    public void unbind() {
        RegisterUserSendEmlActivity target = this.target;
        // Target is nulled first, so a repeated unbind throws rather than clearing the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headerLeftTv = null;
        target.headerTitleTv = null;
        target.tvEml = null;
        target.btnOpenEml = null;
        target.tvSendEmlAgain = null;
        target.tvAddWhite = null;
    }
}
