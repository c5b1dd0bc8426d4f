// Stand-in for ShareSDK (cn.sharesdk), a QQ/WeChat sign-in service served by no registry here. A
// platform's client counts as installed when the run gave ShareSDK.setClientAccount an account for
// it; showUser signs in with that account and hands it to the listener, on the main thread.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {
    public static final int ACTION_USER_INFOR = 8;

    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean ssoDisabled;

    public abstract String getName();

    public PlatformDb getDb() {
        return db;
    }

    public boolean isClientValid() {
        return ShareSDK.clientAccount(getName()) != null;
    }

    public boolean isAuthValid() {
        return db.getUserId() != null;
    }

    public void removeAccount(boolean removeCookie) {
        db.clear();
    }

    /** @param disable true signs in through a web page, false through the installed client; both use the account given */
    public void SSOSetting(boolean disable) {
        ssoDisabled = disable;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void showUser(String account) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> given = ShareSDK.clientAccount(getName());
                if (given == null) {
                    if (listener != null) {
                        listener.onError(Platform.this, ACTION_USER_INFOR, new IllegalStateException(getName() + " is not signed in on this phone"));
                    }
                    return;
                }
                db.clear();
                for (String key : given.keySet()) {
                    db.put(key, given.get(key));
                }
                if (listener != null) {
                    listener.onComplete(Platform.this, ACTION_USER_INFOR, db.copy());
                }
            }
        });
    }
}
