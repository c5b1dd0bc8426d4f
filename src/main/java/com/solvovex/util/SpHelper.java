/*
 * Wraps one private SharedPreferences file per name, with instances cached by name in a static
 * weak map so that repeated lookups can reuse the same helper. Each write opens its own editor and
 * commits with apply. Each typed read falls back to the given default when the stored value cannot
 * be read. In that case it also deletes the key and logs the error, so the next read returns the
 * default cleanly. Lists are stored as a single Gson JSON string.
 */
package com.solvovex.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.WeakHashMap;

/**
 * SharedPreferences帮助类
 */
public final class SpHelper {

    /**
     * Keys are held weakly, so an entry can vanish and be rebuilt later. Rebuilding only reopens
     * the same preferences file.
     */
    private static WeakHashMap<String, SpHelper> instances = new WeakHashMap<>();

    private SharedPreferences sharedPreferences;

    /**
     * Uses the application context, so a cached helper keeps no activity alive.
     */
    private SpHelper(String shareName) {
        // 获取SharedPreferences对象
        sharedPreferences = AppUtils.getContext().getSharedPreferences(shareName,
                Context.MODE_PRIVATE);
    }

    /**
     * 获取默认配置的实例
     *
     * @return SpHelper
     */
    public static SpHelper getDefault() {
        // The empty name is mapped to the file "config" by getInstance.
        return getInstance("");
    }

    /**
     * 获取实例
     * 
     * 若name为空白则使用默认配置"config"
     *
     * @param name 配置项名称
     * @return SpHelper
     */
    public static SpHelper getInstance(String name) {
        // Null, empty and whitespace-only names share one file; for example "  " becomes "config".
        if (isBlank(name)) {
            name = "config";
        }
        WeakReference<SpHelper> weakReference = new WeakReference<>(instances.get(name));
        SpHelper spHelper = weakReference.get();
        // A missing entry yields null here, so a new helper is created and stored. The map holds
        // its values strongly, so the get below returns that helper.
        if (spHelper == null) {
            weakReference = new WeakReference<>(new SpHelper(name));
            instances.put(name, weakReference.get());
        }
        return weakReference.get();
    }

    /**
     * Returns true for null, or when Character.isWhitespace holds for every char; an empty string
     * has no chars and so stays true.
     */
    private static boolean isBlank(String str) {
        if (str == null) {
            return true;
        }
        int l = str.length();
        boolean isBlank = true;
        for (int i = 0; i < l; i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                isBlank = false;
                break;
            }
        }
        return isBlank;
    }

    /**
     * Like every put method here, apply updates memory at once and writes to disk in the
     * background, so a read right after sees the value but a failed disk write is not reported.
     */
    public void putFloat(final String key, final float value) {
        // 存储节点
        final SharedPreferences.Editor mEditor = sharedPreferences.edit();
        // 写入
        mEditor.putFloat(key, value);
        // 提交
        mEditor.apply();
    }

    public void putString(final String key, final String value) {
        // 存储节点
        final SharedPreferences.Editor mEditor = sharedPreferences.edit();
        // 写入
        mEditor.putString(key, value);
        // 提交
        mEditor.apply();
    }

    public void putInt(final String key, final int value) {
        // 存储节点
        final SharedPreferences.Editor mEditor = sharedPreferences.edit();
        // 写入
        mEditor.putInt(key, value);
        // 提交
        mEditor.apply();
    }

    public void putLong(final String key, final long value) {
        // 存储节点
        final SharedPreferences.Editor mEditor = sharedPreferences.edit();
        // 写入
        mEditor.putLong(key, value);
        // 提交
        mEditor.apply();
    }

    /**
     * A null or empty list removes the key instead of storing "[]". The element type is not saved,
     * so whoever reads it back must supply the type.
     */
    public <T> void putList(final String key, List<T> list) {
        if (list == null || list.size() == 0) {
            remove(key);
            return;
        }
        Gson gson = new Gson();
        String strJson = gson.toJson(list);
        // 存储节点
        final SharedPreferences.Editor mEditor = sharedPreferences.edit();
        // 写入
        mEditor.putString(key, strJson);
        // 提交
        mEditor.apply();
    }

    public void putBoolean(final String key, final boolean value) {
        // 存储节点
        final SharedPreferences.Editor mEditor = sharedPreferences.edit();
        // 写入
        mEditor.putBoolean(key, value);
        // 提交
        mEditor.apply();
    }


    /**
     * Reading a key stored with another type throws ClassCastException, which is caught here.
     */
    public boolean getBoolean(final String key, final boolean defValue) {
        try {
            return sharedPreferences.getBoolean(key, defValue);
        } catch (final Exception exception) {
            // 取值出错时清除该值，返回默认值
            remove(key);
            LogUtils.t("get Boolean  | " + key + " | error " + exception);
            return defValue;
        }

    }

    public void remove(final String key) {
        // 存储节点

        final SharedPreferences.Editor mEditor = sharedPreferences.edit();
        // 移除
        mEditor.remove(key);

        // 提交
        mEditor.apply();

    }

    /**
     * An absent key gives the empty string, never null.
     */
    public String getString(String key) {
        String s = "";
        try {
            s = getStringWithDefault(key, s);
        } catch (Exception e) {
            remove(key);
            LogUtils.t("get String | " + key + " | error " + e);
        }
        return s;
    }

    public String getStringWithDefault(String key, String defaultValue) {
        try {
            return sharedPreferences.getString(key, defaultValue);
        } catch (Exception e) {
            // 取值出错时清除该值，返回默认值
            remove(key);
            LogUtils.t("get String | " + key + " | error " + e);
            return defaultValue;
        }
    }

    /**
     * For example, a key written by putLong and read here throws, gets removed, and the default is
     * returned; EncryptUtil reads SP_ENMODE this way with 1 as the default.
     */
    public int getInt(final String key, int defaultValue) {
        try {
            return sharedPreferences.getInt(key, defaultValue);
        } catch (final Exception exception) {
            // 取值出错时清除该值，返回默认值
            remove(key);
            LogUtils.t("get Int | " + key + " | error " + exception);
            return defaultValue;
        }
    }

    /**
     * Same rule as getInt: a value of another type is removed and the default is returned.
     */
    public long getLong(final String key, long defaultValue) {
        try {
            return sharedPreferences.getLong(key, defaultValue);
        } catch (final Exception exception) {
            // 取值出错时清除该值，返回默认值
            remove(key);
            LogUtils.t("get Long | " + key + " | error " + exception);
            return defaultValue;
        }
    }
}
