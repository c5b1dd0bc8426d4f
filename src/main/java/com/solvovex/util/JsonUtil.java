/*
 * Tells whether a string parses as JSON with Gson, returning false for null, empty or malformed
 * input.
 */
package com.solvovex.util;

import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

/**
 * <p>描        述：json格式判断工具类</p>
 */

public class JsonUtil {

    /**
     * <p>描        述：判断返回的字符串是否为json格式</p>
     * 逻辑： 判断空
     * 判断json是否格式错误
     * @return true:代表json为正确的json字符串；false:代表是错误的json字符串
     */
    public static boolean isValidJson(String inputJson) {
        if(TextUtils.isEmpty(inputJson)) {
            return false;
        }
        try {
            JsonParser jsonParser = new JsonParser();
            // The parsed tree is thrown away; only a JsonParseException from parsing makes the
            // result false.
            jsonParser.parse(inputJson);
        } catch (JsonParseException jsonParseException) {
            return false;
        }
        return true;
    }

}
