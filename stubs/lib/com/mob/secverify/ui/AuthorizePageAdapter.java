// Stand-in for Mob SecVerify (com.mob.secverify): lets the app restyle the one-tap sign-in page.
// The page makes one of the class given to SecVerify.setAdapterClass and calls onCreate() once its
// views are built.
package com.mob.secverify.ui;

import android.widget.Button;
import android.widget.CheckBox;

public class AuthorizePageAdapter {
    private Button loginBtn;
    private CheckBox agreementCheckbox;

    /** Stand-in only: the page hands its views over before onCreate(). */
    public final void attach(Button loginBtn, CheckBox agreementCheckbox) {
        this.loginBtn = loginBtn;
        this.agreementCheckbox = agreementCheckbox;
    }

    public void onCreate() {
    }

    public Button getLoginBtn() {
        return loginBtn;
    }

    public CheckBox getAgreementCheckbox() {
        return agreementCheckbox;
    }
}
