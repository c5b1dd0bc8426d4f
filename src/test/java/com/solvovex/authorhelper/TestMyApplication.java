package com.solvovex.authorhelper;

import com.lzy.okgo.OkGo;
import com.solvovex.authorhelper.utils.LogcatRecorder;
import com.solvovex.util.SpHelper;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import okhttp3.Dispatcher;

/**
 * Robolectric creates a new Application for each test in one JVM, while static state stays. On a
 * phone each onCreate starts a new process, so the recorder singleton is cleared first, as a new
 * process would have it; so are the SharedPreferences helpers, which hold the last test's files.
 * When a test ends, the process would end with it: requests still running are cancelled and waited
 * for, so that none answers into the next test.
 */
public class TestMyApplication extends MyApplication {
    @Override
    public void onCreate() {
        try {
            Field instance = LogcatRecorder.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
            Field helpers = SpHelper.class.getDeclaredField("instances");
            helpers.setAccessible(true);
            ((Map<?, ?>) helpers.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    @Override
    public void onTerminate() {
        Dispatcher requests = OkGo.getInstance().getOkHttpClient().dispatcher();
        requests.cancelAll();
        long end = System.currentTimeMillis() + 5000;
        ThreadPoolExecutor threads = (ThreadPoolExecutor) requests.executorService();
        while ((requests.runningCallsCount() > 0 || threads.getActiveCount() > 0) && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                break;
            }
        }
        super.onTerminate();
    }
}
