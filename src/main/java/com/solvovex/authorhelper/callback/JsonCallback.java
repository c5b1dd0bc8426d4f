/*
 * OkGo callback that turns a raw HTTP response into T through ResponseConverter. When no
 * responseClass is set, the target type is read from the first type argument of the declaring
 * subclass's generic superclass and cached in responseType for later calls.
 */
package com.solvovex.authorhelper.callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

import org.json.JSONException;

public class JsonCallback<T> extends com.lzy.okgo.callback.AbsCallback<T> {

    private Type responseType;
    private Class<T> responseClass;

    @Override
    public void onSuccess(com.lzy.okgo.model.Response<T> response) {

    }

    @Override
    public T convertResponse(Response response) throws JSONException, java.io.IOException {
        if (responseType == null) {
            if (responseClass != null) {
                return new ResponseConverter<>(responseClass).convertResponse(response);
            } else {
                //取父类泛型的第一个参数类型
                Type genType = getClass().getGenericSuperclass();
                // Example: with new JsonCallback<BaseResponse<User>>(){}, genType is
                // JsonCallback<BaseResponse<User>> and the argument is BaseResponse<User>. A
                // useful type needs a subclass declared with a concrete argument.
                responseType = ((ParameterizedType) genType).getActualTypeArguments()[0];
            }
        }
        return new ResponseConverter<T>(responseType).convertResponse(response);
    }
}
