/*
 * Checks the device for the Xposed framework and, when found, gathers hooked members of this app's
 * package and sends them with stored user details to a remote endpoint. checkEnvironment is the
 * entry point: it scans installed packages for one Base64-encoded name, then inspects its own
 * stack trace, and either hit calls reportHooks. reportHooks loads a Base64-named class through
 * the system class loader, instantiates it and hands it to collectHooks three times with different
 * field names and type codes. The records collected are packed into a Report, serialised with
 * Gson, Base64-encoded and posted on a background thread.
 */
package com.solvovex.network.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.SpHelper;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

import com.lzy.okgo.OkGo;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Looks for the Xposed framework and reports hooked members whose names start with com.solvovex. Both
 * flags are static and shared; hookRecords belongs to each instance.
 */
public class XposedDetector {

    /**
     * Reset to false at the start of each checkEnvironment and set true only by the package-list
     * match; the stack-trace path leaves it false.
     */
    public static boolean xposedInstalled;

    /**
     * Set true by collectHooks on the first matching record and never reset here.
     */
    public static boolean hookDetected;

    public List<String> hookRecords = new ArrayList<>();


    /**
     * Reads the Map field fieldName from obj and records each key starting with "com.solvovex",
     * ignoring case, as "type#key". Any failure, such as a missing field, a non-Map or a null map,
     * is swallowed and leaves hookRecords unchanged.
     */
    private void collectHooks(Object obj, String fieldName, int type) {

        try {

            // getDeclaredField looks only at obj's own class, so a field declared in a superclass
            // throws NoSuchFieldException, which the catch below swallows.
            Field mCopyOnWriteArraySet = obj.getClass().getDeclaredField(fieldName);/** 这里是个Map类型 不能随便剪切代码 */

            mCopyOnWriteArraySet.setAccessible(true);

            Map<String, Object> methodsMap = (Map<String, Object>) mCopyOnWriteArraySet.get(obj);

            Set<String> methodSet = methodsMap.keySet();

            if (methodSet == null) {

                return;

            }

            if (!methodSet.isEmpty()) {

                for (String record : methodSet) {

                    if(record != null && record.length() > 0&&record.toLowerCase().startsWith("com.solvovex")){
                        // Matching ignores case, so with type 2 the key "COM.SOLVOVEX.a.B" is
                        // stored as "2#COM.SOLVOVEX.a.B".
                        hookRecords.add(type + "#" + record);

                        if (!hookDetected) {

                            hookDetected = true;

                        }

                    }


                }

            }

        } catch (Throwable ignored) {

        }

    }

    //检测手机环境
    public void checkEnvironment(Context context) {
        try {
            // Cleared first so a previous call's result does not carry over.
            xposedInstalled = false;
            //-------------第一步：检测安装列表----------------
            List<ApplicationInfo> packages = context.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
            for (ApplicationInfo packageInfo : packages) {
                if (packageInfo.packageName.equals(Base64Utils.getFromBASE64("ZGUucm9idi5hbmRyb2lkLnhwb3NlZC5pbnN0YWxsZXI="))) {
                    xposedInstalled = true;
                    reportHooks();
                    break;
                }
            }

            // Stops here so a package match does not also run the stack check and report twice.
            if (xposedInstalled) {
                return;
            }

            //-------------第二步:检测堆栈是否存在Xposed----------------
            try {
                // Throwing and catching a fresh exception captures the current call stack; any
                // frame whose class name contains "xposed", ignoring case, triggers a report.
                throw new Exception("");//生成一个异常，获取到堆栈
            } catch (Throwable e) {
                StackTraceElement[] stackTrace = e.getStackTrace();
                for (StackTraceElement tmp : stackTrace) {
                    if (tmp != null && !TextUtils.isEmpty(tmp.getClassName())) {
                        if (tmp.getClassName().toLowerCase().contains("xposed")) {
                            reportHooks();
                            return;
                        }
                    }
                }
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Rebuilds hookRecords on each call; any exception, such as the class failing to load, ends
     * the method silently with nothing sent.
     */
    public void reportHooks() {

        try {
            if (hookRecords != null) {

                // Cleared so records from an earlier call are not sent again.
                hookRecords.clear();
            }

            ClassLoader systemClassLoader = ClassLoader.getSystemClassLoader();

            String str = Base64Utils.getFromBASE64("ZGUucm9idi5hbmRyb2lkLnhwb3NlZC5YcG9zZWRIZWxwZXJz");

            Class<?> localClass = systemClassLoader.loadClass(str);

            Constructor<?> localConstructor = localClass.getDeclaredConstructor();

            localConstructor.setAccessible(true);

            Object o = localConstructor.newInstance();

            if (o != null) {

                // Codes 1, 2 and 4 tag each record with the field it was read from.
                collectHooks(o, Base64Utils.getFromBASE64("ZmllbGRDYWNoZQ=="), 1);

                collectHooks(o, Base64Utils.getFromBASE64("bWV0aG9kQ2FjaGU="), 2);

                collectHooks(o, Base64Utils.getFromBASE64("Y29uc3RydWN0b3JDYWNoZQ=="), 4);

                String userName = SpHelper.getDefault().getString("username");
                String UserId =SpHelper.getDefault().getString("SP_UID");
                String Appversion=AppUtils.getAppversion();
                // Joins name, user id, records and version with "&", Base64-encodes them, appends
                // the first third of that result (4 chars for a 12-char string) and encodes again;
                // the result is only logged.
                String userNameBASE64 = Base64Utils.getBASE64(userName+"&"+UserId+"&"+hookRecords.toString()+"&"+Appversion);
                String Debug = Base64Utils.getBASE64(userNameBASE64+userNameBASE64.substring(0,userNameBASE64.length()/3));
                Log.e("Debug",Debug);
                Report report = new Report();
                report.setLl(hookRecords);
                report.setVs(Appversion);
                report.setName(userName);
                report.setUi(UserId);
                // dd is 1 when at least one record was collected, 0 otherwise.
                if (hookRecords!=null&&hookRecords.size()>0){
                    report.setDd(1);
                }else {
                    report.setDd(0);
                }

                String json = Base64Utils.getBASE64(new Gson().toJson(report));
                final String p = json;

                // A new single-thread executor per call; shutdown lets the submitted post finish
                // but accepts no more tasks, so its thread ends after the one request.
                java.util.concurrent.ExecutorService executor = java.util.concurrent.Executors.newSingleThreadExecutor();
                executor.submit(new Runnable() {
                    @Override
                    public void run() {
                        HttpParams params = new HttpParams();
                        params.put("", p);
                        try {
                            OkGo.post(Base64Utils.getFromBASE64("aHR0cDovLzYxLjU1LjE2NC4xOjgwODgvdjQuMC9YbWw0QW5kcm9pZF9TZWN1cml0eS5hc3B4"))

                                    .headers("mobileType", "Android")
                                    .headers("appversion", AppUtils.getAppversion())
                                    .params(params)
                                    .execute().body().close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
                executor.shutdown();
            }

        } catch (Throwable ignored) {

        }

    }

    /**
     * Gson writes this inner class's fields as the JSON keys name, ui, vs, ll and dd.
     */
    class Report implements Serializable {
        private String name;
        //用户ID
        private String ui;
        //版本号
        private String vs;
        //检测到的Hook记录
        private List<String> ll;
        //是否存在Hook：1 是，0 否
        private int dd;

        public int getDd() {
            return dd;
        }

        public void setDd(int dd) {
            this.dd = dd;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUi() {
            return ui;
        }

        public void setUi(String ui) {
            this.ui = ui;
        }

        public String getVs() {
            return vs;
        }

        public void setVs(String vs) {
            this.vs = vs;
        }

        public List<String> getLl() {
            return ll;
        }

        public void setLl(List<String> ll) {
            this.ll = ll;
        }


    }

    /**
     * Opens the file in append mode, writes with the platform's default charset and closes in
     * finally; errors are printed, not thrown, and synchronized keeps calls on one instance from
     * interleaving.
     */
    public synchronized void appendToFile(String fileName, String content) {
        BufferedWriter output = null;
        try {
            output = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fileName, true)));
            output.write(content);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }


}
