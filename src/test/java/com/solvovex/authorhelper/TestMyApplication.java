package com.solvovex.authorhelper;

import com.solvovex.authorhelper.utils.LogcatRecorder;

import java.lang.reflect.Field;

/**
 * Robolectric creates a new Application for each test in one JVM, while static state stays. On a
 * phone each onCreate starts a new process, so the recorder singleton is cleared first, as a new
 * process would have it.
 */
public class TestMyApplication extends MyApplication {
    @Override
    public void onCreate() {
        try {
            Field instance = LogcatRecorder.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
