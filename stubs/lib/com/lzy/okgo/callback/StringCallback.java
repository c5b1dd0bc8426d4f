// Stand-in for OkGo (com.lzy.okgo), served by no registry here.
package com.lzy.okgo.callback;

/** A callback whose body is the response text. */
public abstract class StringCallback extends AbsCallback<String> {
    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        okhttp3.ResponseBody body = response.body();
        String text = body == null ? null : body.string();
        response.close();
        return text;
    }
}
