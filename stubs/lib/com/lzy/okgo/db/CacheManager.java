// Stand-in for OkGo (com.lzy.okgo), served by no registry here: the response cache, kept per
// cache key in the app's storage (SharedPreferences), so that it outlives the process.
package com.lzy.okgo.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.lzy.okgo.OkGo;

public class CacheManager {
    private static final String TIME = "#time";

    private static class Holder {
        private static final CacheManager INSTANCE = new CacheManager();
    }

    public static CacheManager getInstance() {
        return Holder.INSTANCE;
    }

    private SharedPreferences prefs() {
        return OkGo.getInstance().getContext().getSharedPreferences("okgo_cache", Context.MODE_PRIVATE);
    }

    /** The cached response text, or null when there is none or it is older than cacheTime ms (-1: never too old). */
    public synchronized String get(String key, long cacheTime) {
        String body = prefs().getString(key, null);
        long time = prefs().getLong(key + TIME, 0);
        if (body == null || (cacheTime != -1 && time + cacheTime < System.currentTimeMillis())) {
            return null;
        }
        return body;
    }

    public synchronized void replace(String key, String body) {
        prefs().edit().putString(key, body).putLong(key + TIME, System.currentTimeMillis()).commit();
    }

    public synchronized boolean remove(String key) {
        prefs().edit().remove(key).remove(key + TIME).commit();
        return true;
    }
}
