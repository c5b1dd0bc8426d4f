// Stand-in for Tencent Bugly (crash reporting and upgrades), a service the app can't reach here:
// the real init connects to Bugly's servers. This one sends nothing.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {
    public static void init(Context context, String appId, boolean debug) {
    }
}
