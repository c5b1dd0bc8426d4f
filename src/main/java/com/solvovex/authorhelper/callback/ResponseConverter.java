/*
 * Parses an OkHttp response body into T using a target type given as either a Class or a Type.
 * convertResponse dispatches on that type: a Class goes to parseClass, a ParameterizedType to
 * parseParameterized, and any other Type to parseType. parseClass returns a raw String, JSONObject
 * or JSONArray for those classes and reads anything else with Gson. parseParameterized reads
 * BaseResponse<Void> as a SimpleResponse and converts it, and otherwise lets Gson read the full
 * generic type. Each parse method returns null for a null type or body.
 */
package com.solvovex.authorhelper.callback;

import com.solvovex.authorhelper.bean.base.BaseResponse;
import com.solvovex.authorhelper.bean.base.SimpleResponse;
import com.solvovex.authorhelper.utils.GsonHelper;
import com.google.gson.stream.JsonReader;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按目标类型解析响应体
 */
public class ResponseConverter<T> implements com.lzy.okgo.convert.Converter<T> {

    private Type type;
    private Class<T> clazz;

    public ResponseConverter(Type type) {
        this.type = type;
    }

    public ResponseConverter(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T convertResponse(Response response) throws JSONException, java.io.IOException {
        if (type == null) {
            if (clazz == null) {
                Type genType = ResponseConverter.class.getGenericSuperclass();
                type = ((ParameterizedType) genType).getActualTypeArguments()[0];
            } else {
                return parseClass(response, clazz);//解析Class<?>
            }
        }

        if (type instanceof ParameterizedType) {
            return parseParameterized(response, (ParameterizedType) type);//解析泛型
        } else if (type instanceof Class) {
            return parseClass(response, (Class<?>) type);//解析Class<?>
        } else {
            return parseType(response, type);//解析Type
        }
    }

    private T parseClass(Response rawResponse, Class<?> rawType) throws JSONException, java.io.IOException {
        if (rawType == null) {
            return null;
        }
        ResponseBody body = rawResponse.body();
        if (body == null) {
            return null;
        }
        // The reader is used only on the Gson branch. The first three branches read the body as a
        // string, which OkHttp closes once fully read.
        JsonReader jsonReader = new JsonReader(body.charStream());

        //没有泛型的解析
        if (rawType == String.class) {
            return (T) body.string();
        } else if (rawType == JSONObject.class) {
            return (T) new JSONObject(body.string());
        } else if (rawType == JSONArray.class) {
            return (T) new JSONArray(body.string());
        } else {
            T data = (T) GsonHelper.fromJsonReader(jsonReader, rawType);
            // The response is closed after Gson finishes, releasing the connection.
            rawResponse.close();
            return data;
        }
    }

    private T parseParameterized(Response rawResponse, ParameterizedType type) {

        if (type == null) {
            return null;
        }
        ResponseBody body = rawResponse.body();
        if (body == null) {
            return null;
        }
        JsonReader jsonReader = new JsonReader(body.charStream());
        Type rawType = type.getRawType();

        //泛型的第一个参数类型
        Type typeArgument = type.getActualTypeArguments()[0];

        //有泛型的解析
        if (rawType == BaseResponse.class) {
            //只有code，msg无data的实体类
            if (typeArgument == Void.class) {
                SimpleResponse response = (SimpleResponse) GsonHelper.fromJsonReader(jsonReader, SimpleResponse.class);
                rawResponse.close();
                return (T) response.toLzyResponse();
            } else {
                T data = (T) GsonHelper.fromJsonReader(jsonReader, type);//带有待解析的泛型data实体类
                rawResponse.close();
                return data;
            }
        } else {
            // Covers other generic targets such as List<Chapter>, read by Gson with the full
            // parameterized type.
            T data = (T) GsonHelper.fromJsonReader(jsonReader, type);
            //带有待解析的泛型的对象，如List<T>,Set<T>
            rawResponse.close();
            return data;
        }
    }

    private T parseType(Response rawResponse, Type type) {
        if (type == null) {
            return null;
        }

        ResponseBody body = rawResponse.body();
        if (body == null) {
            return null;
        }

        JsonReader jsonReader = new JsonReader(body.charStream());
        T data = (T) GsonHelper.fromJsonReader(jsonReader, type);
        rawResponse.close();
        return data;
    }

}
