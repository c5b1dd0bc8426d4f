// Stand-in for Tencent Bugly's upgrade module: only the option the app sets.
package com.tencent.bugly.beta;

public class Beta {
    public static boolean autoCheckUpgrade = true;
}
