/*
 * Sets up process-wide services once at application start. It publishes itself as a static
 * instance, configures the shared OkGo HTTP client, initialises three database managers and
 * registers a connectivity receiver. It also makes sure a persistent random id exists in
 * preferences. The Mob SDK is not started here: initMobSdk sets it up later, only once the device
 * is online and the "user_protocol" preference is true, and a per-process flag stops it running
 * twice.
 */
package com.solvovex.authorhelper;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.solvovex.authorhelper.model.LocalChapterDbManager;
import com.solvovex.authorhelper.model.UserDbManager;
import com.solvovex.authorhelper.model.VolumesDbManager;
import com.solvovex.authorhelper.service.network.NetworkChangedReceiver;
import com.solvovex.authorhelper.utils.LogcatRecorder;
import com.solvovex.authorhelper.utils.dependency.DependencyCheckerHolder;
import com.solvovex.util.AppUtils;
import com.solvovex.util.NetworkUtils;
import com.solvovex.util.SpHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.SPCookieStore;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.lzy.okgo.model.HttpHeaders;
import com.mob.MobSDK;
import com.mob.OperationCallback;

import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

public class MyApplication extends Application {

    /**
     * Assigned at the start of onCreate, so getInstance returns null until then.
     */
    private static MyApplication instance;
    /**
     * Set before MobSDK.init runs, so later calls return early. It is kept only in memory, so each
     * new process starts with false again.
     */
    boolean mobSdkInitialized = false;

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * 初始化模块
     */
    private void initModels() {
        VolumesDbManager.getInstance().init(this);
        LocalChapterDbManager.getInstance().init(this);
        UserDbManager.getInstance().init(this);
    }

    /**
     * 初始化OkGo
     */
    private void initOkGo() {
        // 初始化网络请求框架
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Request and response bodies are logged only in debug builds.
        if (AppUtils.isApkInDebug()) {
            //日志显示级别
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("com.solvovex.authorhelper");
            loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
            loggingInterceptor.setColorLevel(Level.INFO);
            builder.addInterceptor(loggingInterceptor);
        }
        // Read, write and connect all use a 60000 ms (60 s) limit.
        builder.readTimeout(60000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(60000, TimeUnit.MILLISECONDS);
        builder.connectTimeout(60000, TimeUnit.MILLISECONDS);
        // Cookies are kept in SharedPreferences through SPCookieStore, so server sessions outlive
        // a restart of the process.
        builder.cookieJar(new CookieJarImpl(new SPCookieStore(this)));
        OkHttpClient hClient = builder.build();
        HttpHeaders headers = new HttpHeaders();
        headers.put("mobileType", "Android");
        headers.put("appversion", AppUtils.getAppversion());

        OkGo okGo = OkGo.getInstance();
        okGo.init(this);
        okGo.setOkHttpClient(hClient);
        // With no cache and a retry count of 0, each request goes to the network exactly once.
        okGo.setCacheMode(CacheMode.NO_CACHE);
        okGo.setCacheTime(-1L);
        okGo.setRetryCount(0);
        // These headers are added to every request sent through OkGo.
        okGo.addCommonHeaders(headers);
    }

    /**
     * This can be called repeatedly. It does nothing while offline, before the "user_protocol"
     * preference is true, or after a first successful pass.
     */
    public void initMobSdk() {
        if (!NetworkUtils.isConnected(this)) {
            return;
        }
        boolean readProtocol = SpHelper.getDefault().getBoolean("user_protocol", false);
        if (!readProtocol) {
            return;
        }
        if (mobSdkInitialized) {
            return;
        }
        mobSdkInitialized = true;
        MobSDK.init(getApplicationContext(), "YOUR_MOB_APP_KEY", "YOUR_MOB_APP_SECRET");
        // Both callbacks are empty, so the result of submitting the policy grant is ignored.
        MobSDK.submitPolicyGrantResult(true, new OperationCallback<Void>() {
            @Override
            public void onComplete(Void aVoid) {

            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This is set first so that code run by the later steps can already reach getInstance.
        instance = this;
        AppUtils.init(this);
        LogcatRecorder.getInstance(this).start();
        DependencyCheckerHolder.getChecker().check(this);
        //okgo
        initOkGo();
        initModels();
        registerReceiver(new NetworkChangedReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // The id is generated only when none is stored. A UUID string has 36 characters, and
        // removing its 4 dashes leaves 32 hex characters.
        String sp_unid = SpHelper.getDefault().getStringWithDefault("SP_UID", "");
        if (TextUtils.isEmpty(sp_unid)) {
            String UUID_Str = UUID.randomUUID().toString().replace("-",""); //去掉"-"符号
            SpHelper.getDefault().putString("SP_UID", UUID_Str);
        }
    }
}
