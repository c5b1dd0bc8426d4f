// Stand-in for Mob SecVerify (com.mob.secverify): a tap on a view the app added to the sign-in page.
package com.mob.secverify;

import android.view.View;

public interface CustomViewClickListener {
    void onClick(View view);
}
