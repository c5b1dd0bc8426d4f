// Stand-in for OkGo (com.lzy.okgo), served by no registry here: one request, built with chained
// calls and sent over OkHttp. execute(callback) works off the main thread and calls back on it,
// using the response cache as the cache mode says.
package com.lzy.okgo.request.base;

import android.os.Handler;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.db.CacheManager;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

public abstract class Request<T, R extends Request> {
    protected final String url;
    protected Object tag;
    protected CacheMode cacheMode;
    protected String cacheKey;
    protected final HttpParams params = new HttpParams();
    protected final HttpHeaders headers = new HttpHeaders();

    public Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    public String getUrl() {
        return url;
    }

    public Object getTag() {
        return tag;
    }

    /** The OkHttp request: method, url and body of the subclass, common headers and then these. */
    protected abstract okhttp3.Request.Builder generateRequest();

    private okhttp3.Request buildRequest() {
        okhttp3.Request.Builder builder = generateRequest().tag(tag);
        HttpHeaders all = new HttpHeaders();
        all.put(OkGo.getInstance().getCommonHeaders());
        all.put(headers);
        for (Map.Entry<String, String> header : all.headersMap.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        return builder.build();
    }

    /** Sends the request on the calling thread. */
    public okhttp3.Response execute() throws IOException {
        return OkGo.getInstance().getOkHttpClient().newCall(buildRequest()).execute();
    }

    public void execute(final AbsCallback<T> callback) {
        final OkGo okGo = OkGo.getInstance();
        final Handler main = okGo.getDelivery();
        final CacheMode mode = cacheMode != null ? cacheMode : okGo.getCacheMode();
        final String key = cacheKey != null ? cacheKey : url + "?" + params;
        final OkHttpClient client = okGo.getOkHttpClient();
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onStart(Request.this);
            }
        });
        client.dispatcher().executorService().execute(new Runnable() {
            @Override
            public void run() {
                // Any mode but NO_CACHE looks in the cache before the network here, and a hit goes
                // to onCacheSuccess; in OkGo, REQUEST_FAILED_READ_CACHE sends the request first
                // and reads the cache only when it fails.
                String cached = mode == CacheMode.NO_CACHE ? null : CacheManager.getInstance().get(key, okGo.getCacheTime());
                if (cached != null) {
                    final Response<T> fromCache = convert(callback, null, cached);
                    if (fromCache.getException() == null) {
                        fromCache.setFromCache(true);
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onCacheSuccess(fromCache);
                            }
                        });
                        if (mode == CacheMode.IF_NONE_CACHE_REQUEST) {
                            finish(main, callback, null);
                            return;
                        }
                    }
                }
                finish(main, callback, send(client, callback, mode, key));
            }
        });
    }

    private Response<T> send(OkHttpClient client, AbsCallback<T> callback, CacheMode mode, String key) {
        okhttp3.Response raw = null;
        try {
            okhttp3.Request request = buildRequest();
            for (int attempt = 0; ; attempt++) {
                Call call = client.newCall(request);
                try {
                    raw = call.execute();
                    break;
                } catch (IOException e) {
                    if (attempt >= OkGo.getInstance().getRetryCount() || call.isCanceled()) {
                        throw e;
                    }
                }
            }
            // Every code outside 200 to 299 becomes an HttpException here; OkGo's cache policies
            // fail only 404 and codes of 500 and up this way and pass other codes on to the
            // converter.
            if (!raw.isSuccessful()) {
                return Response.error(new HttpException(raw.code()));
            }
            ResponseBody body = raw.body();
            String text = body == null ? "" : body.string();
            Response<T> response = convert(callback, raw, text);
            if (response.getException() == null && mode != CacheMode.NO_CACHE) {
                CacheManager.getInstance().replace(key, text);
            }
            return response;
        } catch (Throwable e) {
            return Response.error(e);
        }
    }

    /** Hands the callback's converter a response that carries the given text as its body. */
    private Response<T> convert(AbsCallback<T> callback, okhttp3.Response raw, String text) {
        okhttp3.Response.Builder builder = raw != null ? raw.newBuilder()
                : new okhttp3.Response.Builder().request(buildRequest()).protocol(okhttp3.Protocol.HTTP_1_1).code(200).message("OK");
        // The converter gets the body as a string re-wrapped as JSON, whatever the server's
        // content type; OkGo hands convertResponse the OkHttp response as it came.
        okhttp3.Response response = builder.body(ResponseBody.create(okhttp3.MediaType.parse("application/json;charset=utf-8"), text)).build();
        try {
            return Response.success(callback.convertResponse(response));
        } catch (Throwable e) {
            return Response.error(e);
        }
    }

    private void finish(Handler main, final AbsCallback<T> callback, final Response<T> response) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (response != null && response.getException() == null) {
                    callback.onSuccess(response);
                } else if (response != null) {
                    callback.onError(response);
                }
                callback.onFinish();
            }
        });
    }
}
