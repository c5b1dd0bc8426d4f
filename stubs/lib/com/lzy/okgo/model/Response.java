// Stand-in for OkGo (com.lzy.okgo), served by no registry here.
package com.lzy.okgo.model;

/** What a callback is given: the converted body, or the exception that ended the request. */
public class Response<T> {
    private T body;
    private Throwable throwable;
    private boolean fromCache;

    public static <T> Response<T> success(T body) {
        Response<T> response = new Response<>();
        response.body = body;
        return response;
    }

    public static <T> Response<T> error(Throwable throwable) {
        Response<T> response = new Response<>();
        response.throwable = throwable;
        return response;
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return throwable;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }
}
