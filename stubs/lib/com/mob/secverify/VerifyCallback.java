// Stand-in for Mob SecVerify (com.mob.secverify): how a one-tap sign-in ends.
package com.mob.secverify;

import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.datatype.VerifyResult;

public abstract class VerifyCallback {
    /** The user chose another way to sign in. */
    public abstract void onOtherLogin();

    /** The user closed the sign-in page. */
    public abstract void onUserCanceled();

    public abstract void onFailure(VerifyException e);

    public abstract void onComplete(VerifyResult result);
}
