// Stand-in for Mob SecVerify (com.mob.secverify): keeps the views the app adds to the sign-in page's
// body and title bar, and the listeners their taps go to, until the page is built.
package com.mob.secverify;

import android.view.View;

import java.util.List;

public class CustomUIRegister {
    static List<View> bodyViews;
    static CustomViewClickListener bodyListener;
    static List<View> titleBarViews;
    static CustomViewClickListener titleBarListener;

    public static void addCustomizedUi(List<View> views, CustomViewClickListener listener) {
        bodyViews = views;
        bodyListener = listener;
    }

    public static void addTitleBarCustomizedUi(List<View> views, CustomViewClickListener listener) {
        titleBarViews = views;
        titleBarListener = listener;
    }
}
