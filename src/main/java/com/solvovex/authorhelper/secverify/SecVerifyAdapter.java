package com.solvovex.authorhelper.secverify;

import com.mob.secverify.ui.AuthorizePageAdapter;

/**
 * Restyles the one-tap sign-in page: the login button names what it does, and the agreement starts
 * unticked, as on the app's own login screen, so the user must agree first.
 */
public class SecVerifyAdapter extends AuthorizePageAdapter {

    @Override
    public void onCreate() {
        super.onCreate();
        getLoginBtn().setText("本机号码一键登录");
        getAgreementCheckbox().setChecked(false);
    }
}
