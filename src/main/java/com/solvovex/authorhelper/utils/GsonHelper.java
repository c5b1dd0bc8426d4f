/*
 * Static helpers that parse JSON from a string or JsonReader and serialize objects, all through
 * one shared Gson; the nested GsonHolder class builds it the first time getGson reads it.
 */
package com.solvovex.authorhelper.utils;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.lang.reflect.Type;

public class GsonHelper {
    private static Gson getGson() {
        return GsonHolder.gson;
    }

    public static <T> T fromJsonReader(JsonReader reader, Type typeOfT) {
        return getGson().fromJson(reader, typeOfT);
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return getGson().fromJson(json, classOfT);
    }

    public static <T> T fromJsonType(String json, Type typeOfT) {
        return getGson().fromJson(json, typeOfT);
    }

    public static String toJson(Object obj) {
        return getGson().toJson(obj);
    }

    private static class GsonHolder {
        private static Gson gson = new Gson();
    }
}
