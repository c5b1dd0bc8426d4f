package com.solvovex.authorhelper;

import com.solvovex.authorhelper.utils.LogcatRecorder;
import com.solvovex.util.SpHelper;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Robolectric creates a new Application for each test in one JVM, while static state stays. On a
 * phone each onCreate starts a new process, so the recorder singleton is cleared first, as a new
 * process would have it; so are the SharedPreferences helpers, which hold the last test's files.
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
}
