package com.solvovex.authorhelper.callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

import org.json.JSONException;

public class JsonCallback<T> extends d.d.a.c.a<T> {

    private Type responseType;
    private Class<T> responseClass;

    @Override
    public void d(com.lzy.okgo.model.a<T> response) {

    }

    /**
     * Uses responseClass if it is set. Otherwise it uses the first type argument of the subclass's
     * generic superclass, cached in responseType. Example: new LoadingCallback<Foo>(ctx){} yields
     * Foo. A non-generic direct subclass fails the ParameterizedType cast.
     */
    @Override
    public T f(Response response) throws JSONException {
        if (responseType == null) {
            if (responseClass != null) {
                return new ResponseConverter<>(responseClass).f(response);
            } else {
                //取父类泛型的第一个参数类型
                Type genType = getClass().getGenericSuperclass();
                responseType = ((ParameterizedType) genType).getActualTypeArguments()[0];
            }
        }
        return new ResponseConverter<T>(responseType).f(response);
    }
}
