/*
 * Static helpers tied to one Application that init must register first, since getContext throws
 * otherwise and the version and debug-flag helpers go through it. init also registers lifecycle
 * callbacks that keep a list of live activities and a weak reference to the one most recently
 * created, started or resumed. The other helpers read the app version, compare version strings,
 * build a device identifier from Build fields, return fixed strings by number and fingerprint the
 * app's signing certificate.
 */
package com.solvovex.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

/**
 * Application相关工具类
 */
public final class AppUtils {
    /**
     * Weak so a finished activity can still be collected; replaced only when a different activity
     * comes forward.
     */
    static WeakReference<Activity> sTopActivityWeakRef;
    /**
     * Returned by get(6) and get(7).
     */
    public static final String u6 = "5WsY6tgJKp/2+goP/PtaE4NZDoTlphEGSbyLMID0VRMbTahJq3G5zDv9sOdVW7Q4GrpHju9HYIOM/VHkP1s1weGSsmpf3BFFFXq6GMfoFrKJwhSwduWmUwrMdCltTnrBw6w9";
    public static final String u7 = "axjq2Akqn/b6Cg/8+1oTg1klasfk32l;jkd89P*(REGJK:G<>DMFS#L;asw4z9UeQ/WzXB4ZKyal/cEUUVeroYx+gWsonCFLB25aZTCsx0KW1OesHDrD2ccNx";

    private AppUtils() {
        // Throws even when reached by reflection, so no instance is ever made.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }
    @SuppressLint("StaticFieldLeak")
    private static Application sApplication;
    /**
     * 初始化工具类
     *
     * @param context 上下文
     */

    @SuppressLint("NewApi")
    public static void init(Application context) {
        sApplication = context;
        // Each call registers the callbacks again, so init should run once or every activity would
        // be added to sActivityList twice.
        sApplication.registerActivityLifecycleCallbacks(mCallbacks);
    }


    /**
     * 获取Application
     *
     * @return Application
     */
    public static Application getContext() {
        if (sApplication != null) return sApplication;
        // Precondition: init must have run.
        throw new NullPointerException("u should init first");
    }

    /**
     * 是否为APK调试版本
     *
     * @return {@code true}: 是<br>{@code false}: 否
     */
    public static boolean isApkInDebug() {
        try {
            ApplicationInfo info = getContext().getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            // Any failure is read as a non-debuggable build.
            return false;
        }
    }


    @SuppressLint("NewApi")
    private static final Application.ActivityLifecycleCallbacks mCallbacks = new Application.ActivityLifecycleCallbacks() {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Activities stay in the list from creation until destruction.
            sActivityList.add(activity);
            setTopActivityWeakRef(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            sActivityList.remove(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            setTopActivityWeakRef(activity);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            setTopActivityWeakRef(activity);
        }

        @Override
        public void onActivityStopped(Activity activity) {

        }
    };

    private static void setTopActivityWeakRef(Activity activity) {
        // A cleared reference returns null and equals(null) is false, so a collected top activity
        // is always replaced.
        if (sTopActivityWeakRef == null || !activity.equals(sTopActivityWeakRef.get())) {
            sTopActivityWeakRef = new WeakReference<>(activity);
        }
    }

    /**
     * A plain LinkedList with no locking; it is changed only from the lifecycle callbacks, which
     * run on the main thread.
     */
    static List<Activity> sActivityList = new LinkedList<>();


    /**
     * Returns null if the lookup fails, including when init has not run and getContext throws.
     */
    public static String getAppversion() {
        PackageManager manager;
        String versionName = null;
        try {
            manager = getContext().getPackageManager();
            PackageInfo info = manager.getPackageInfo(getContext().getPackageName(), 0);
            versionName = info.versionName;
        } catch (Exception e) {
            LogUtils.t("获取版本号异常 ： " + e);
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Compares two versions part by part between the dots: 1.3 is newer than 1.2.9.
     */
    public static int compareVersion(String a, String b) {
        // split takes a regex, so the dot is escaped.
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        // Missing parts count as 0, so "1.0" equals "1"; for "1.3" against "1.2.9" index 1
        // compares 3 with 2 and returns 1.
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int x = i < pa.length ? StringUtils.toInt(pa[i]) : 0;
            int y = i < pb.length ? StringUtils.toInt(pb[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * A stored "p1" wins; otherwise "" until the user_protocol flag is true, after which getUUID
     * is computed on every call, not stored here.
     */
    public static String getIMEI() {
        String p1 = SpHelper.getDefault().getString("p1");
        if (!TextUtils.isEmpty(p1)) {
            return p1;
        } else {
            boolean isAgreeProtocol = SpHelper.getDefault().getBoolean("user_protocol", false);
            if (!isAgreeProtocol) {
                return "";
            } else {
                return getUUID();
            }
        }
    }

    public static String getUUID() {
        // "35" followed by thirteen digits, each the last digit of a Build field's length; a BOARD
        // of length 12 contributes 2.
        String serial_temp = "35" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10 + Build.CPU_ABI.length() % 10 + Build.DEVICE.length() % 10 + Build.DISPLAY.length() % 10 + Build.HOST.length() % 10 + Build.ID.length() % 10 + Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10 + Build.TAGS.length() % 10 + Build.TYPE.length() % 10 + Build.USER.length() % 10;
        String serial;
        try {
            //Android.os.Build.VERSION_CODES[O]：26
            //根据不同版本号的sdk获取UUID
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {// 8.0   26
                // Needs a permission; a SecurityException falls to the catch, which uses a fixed
                // serial instead.
                serial = Build.getSerial();
            } else {
                serial = Build.SERIAL;
            }
            // The two int hash codes are widened to long as the high and low halves, so the same
            // device fields always give the same string.
            return new UUID(serial_temp.hashCode(), serial.hashCode()).toString();
        } catch (Exception e) {//硬件等需要权限的异常
            serial = "serial";//无法获得serial时使用固定值
            return new UUID(serial_temp.hashCode(), serial.hashCode()).toString(); //这里把上面那个一块拿来做生成唯一标识
        }
    }

    /**
     * Returns null for any l outside 1 to 7.
     */
    public static String get(int l) {
        String r = null;
        switch (l) {
            case 1:
                r = "QC8mgLWbRO44Hh5qPEmMCSmk52t3fihXRwID7s5PsmHMRgORWSyVI5NYrEMIOiKkjgIYF4phhbzQnMOzwYs5OLNkrizI+KVJV2p1nToi/gpRQcm/hd7x+siJ/pGS4CpRc5H";
                break;
            case 2:
                r = "uN9u0U5Y/LSRLxFCoRA8FgApOSyIjQlIAXDgsm30ZDkA3MdiKYmhbjGZrfzoGhGzOM0MwBdYnxf43snNuulh85Le+hlsvrdRDsbRxxcUCkwsufRtw6CJ6lRs0/8nfhQNBYB0Gn2foB";
                break;
            case 3:
                r = "JFENT7Ap9WY6HqFPZwtX45q8Z0WnmWkJLRk35NZK5Hg35Z/u3dIRtHcUOOZH+Sj;w=fbg=aw=4=+a=+gj32j;25j349dvNDkl+/ye+RXsoSzpYmOpJWK/nvguo2UbzbbgOvojnpJIDjfkm9ww";
                break;
            case 4:
                r = "AgPuzk+asaahjw4j;lDKs&&09*#W::A@Q+df-=S+ClFByb+F3vH6yIn+dfbann4eafadEgegAF/Hfvh9LkFU+yxp0vV";
                break;
            case 5:
                r = "s2onO3hf19+sdjg;awn;lhfbler23508J:KSdgj;rg2908;ljdgf;ljjs;;#W/wryBtHlrw79yZ3QBW09aocdNQgspWV/IWdcp65E";
                break;
            case 6:
                r = u6;
                break;
            case 7:
                r = u7;
                break;
        }

        return r;
    }
    public static byte[] getPackageSignature(Context context) {
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        // Scans every installed package for this app's own name and takes the first signature; if
        // no entry matches, null is returned.
        List<PackageInfo> packageInfos = pm.getInstalledPackages(PackageManager.GET_SIGNATURES);
        byte[] signer = null;
        for (PackageInfo info : packageInfos) {
            if (info.packageName.equals(packageName)) {
                Signature[] arr = info.signatures;
                signer = arr[0].toByteArray();
                break;
            }
        }
        return signer;
    }

    /**
     * Hex pairs are joined by colons with leading zeros kept, e.g. bytes 0x0a, 0xff give "0a:ff";
     * an MD5 digest gives 16 pairs, 47 chars.
     */
    public static String doFingerprint(byte[] signer, String algorithm) throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance(algorithm);
        md.update(signer);
        byte[] digest = md.digest();

        String fingerprint = "";
        for (int i = 0; i < digest.length; i++) {
            if (i != 0) {
                fingerprint += ":";
            }
            int b = digest[i] & 0xff;
            String hex = Integer.toHexString(b);
            if (hex.length() == 1) {
                fingerprint += "0";
            }
            fingerprint += hex;
        }
        return fingerprint;
    }

    public static String getSingMd5(Context context) {
        // Any exception in either step is printed and null is returned.
        try {
            byte[] signer = getPackageSignature(context);
            String fingerprint = doFingerprint(signer, "MD5");
            return fingerprint;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
