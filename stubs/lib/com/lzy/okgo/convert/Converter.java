// Stand-in for OkGo (com.lzy.okgo), served by no registry here.
package com.lzy.okgo.convert;

/** Turns the raw OkHttp response into the body a callback is given; runs off the main thread. */
public interface Converter<T> {
    T convertResponse(okhttp3.Response response) throws Throwable;
}
