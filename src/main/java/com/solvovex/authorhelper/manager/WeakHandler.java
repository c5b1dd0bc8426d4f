/*
 * A Handler that holds its host only weakly and routes three message codes to overridable hooks,
 * dropping every message once the host has been collected.
 */
package com.solvovex.authorhelper.manager;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler<T> extends Handler {

    WeakReference<T> reference;


    public WeakHandler(T mHost) {
        // super() binds the handler to the constructing thread's Looper.
        super();
        reference = new WeakReference<T>(mHost);
    }

    @Override
    public void handleMessage(Message msg) {
        T mHost = reference.get();
        if (mHost != null) {
            // Unknown codes are ignored. The hooks are empty here, so a subclass must override the
            // ones it sends.
            switch (msg.what) {
                case 268435457:
                    onTimeout(mHost, msg);
                    break;
                case 268435458:
                    onMessageSecond(mHost, msg);
                    break;
                case 268435459:
                    onMessageThird(mHost, msg);
                    break;
                default:
                    break;
            }
        }

    }

    public void onMessageThird(T mHost, Message msg) {
    }


    public void onMessageSecond(T mHost, Message msg) {
    }

    public void onTimeout(T mHost, Message msg) {
    }
}
