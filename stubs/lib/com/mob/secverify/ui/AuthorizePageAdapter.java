// Stand-in for Mob SecVerify (com.mob.secverify): lets the app restyle the one-tap sign-in page.
// The page makes one of the class given to SecVerify.setAdapterClass and calls onCreate() once its
// views are built.
package com.mob.secverify.ui;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AuthorizePageAdapter {
    private LinearLayout titleLayout;
    private TextView securityPhoneText;
    private Button loginBtn;
    private CheckBox agreementCheckbox;

    /** Stand-in only: the page hands its views over before onCreate(). */
    public final void attach(LinearLayout titleLayout, TextView securityPhoneText, Button loginBtn, CheckBox agreementCheckbox) {
        this.titleLayout = titleLayout;
        this.securityPhoneText = securityPhoneText;
        this.loginBtn = loginBtn;
        this.agreementCheckbox = agreementCheckbox;
    }

    public void onCreate() {
    }

    public LinearLayout getTitlelayout() {
        return titleLayout;
    }

    public TextView getSecurityPhoneText() {
        return securityPhoneText;
    }

    public Button getLoginBtn() {
        return loginBtn;
    }

    public CheckBox getAgreementCheckbox() {
        return agreementCheckbox;
    }
}
