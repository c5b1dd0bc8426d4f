// Stand-in for MobSDK (com.mob), a sign-in service served by no registry here: it keeps the
// context it is given, and a privacy-policy answer (which the real SDK sends on) completes at once.
package com.mob;

import android.content.Context;

public class MobSDK {
    private static Context context;

    public static void init(Context ctx, String key, String secret) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        if (callback != null) {
            callback.onComplete(null);
        }
    }
}
