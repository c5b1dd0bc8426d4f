/*
 * Checks how the JSON callback reports cached and network answers in two cache modes, using the
 * local server's info page. fetch sends one signed request in the given mode and records each
 * callback as the response code plus "cache" or "server", then "finish". It then runs the main
 * thread until onFinish has fired. The test compares those event lists with the number of calls
 * the server logged for the path.
 */
package com.solvovex.authorhelper.callback;

import static org.junit.Assert.assertEquals;

import com.solvovex.authorhelper.MainThread;
import com.solvovex.authorhelper.bean.ServerTimeBean;
import com.solvovex.authorhelper.bean.base.BaseResponse;
import com.solvovex.authorhelper.manager.CryptoHelper;
import com.solvovex.stubserver.StubServer;
import com.solvovex.util.Constants;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JsonCallbackCacheTest {
    private static final String PATH = "/App4Android_InfoPage.aspx";

    /**
     * Each mode gets its own cache key, the path plus the enum's name, so the first fetch in a
     * mode finds nothing cached, whatever other modes stored.
     */
    private List<String> fetch(CacheMode mode) {
        List<String> events = new ArrayList<>();
        String sign = CryptoHelper.getInstance().signUserInfo(null);
        HttpParams params = new HttpParams();
        params.put("t", 1);
        OkGo.<BaseResponse<ServerTimeBean>>get(Constants.GET_NET_IP_2(1) + PATH + "?t=1")
                .headers("token", CryptoHelper.getInstance().encryptKey(sign))
                .params("", CryptoHelper.getInstance().buildSignedParams(params, sign))
                .cacheKey(PATH + mode).cacheMode(mode)
                .execute(new JsonCallback<BaseResponse<ServerTimeBean>>() {
                    @Override
                    public void onCacheSuccess(Response<BaseResponse<ServerTimeBean>> response) {
                        events.add(response.body().getCode() + " cache");
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<ServerTimeBean>> response) {
                        events.add(response.body().getCode() + " server");
                    }

                    @Override
                    public void onFinish() {
                        events.add("finish");
                    }
                });
        // Callbacks arrive on the main thread, so that thread has to be run until onFinish adds
        // its entry, which comes last.
        MainThread.idleUntil(() -> events.contains("finish"));
        return events;
    }

    @Test
    public void cacheModesAnswerFromCacheAndServerAsTheySay() {
        StubServer server = StubServer.get();
        // Counted before the fetches, so calls that other tests left on this path don't change the
        // sums below.
        int seen = server.calls(PATH).size();
        assertEquals(Arrays.asList("200 server", "finish"), fetch(CacheMode.FIRST_CACHE_THEN_REQUEST));
        // The second FIRST_CACHE_THEN_REQUEST gives the body cached by the first, then a fresh
        // answer: two server calls so far.
        assertEquals(Arrays.asList("200 cache", "200 server", "finish"), fetch(CacheMode.FIRST_CACHE_THEN_REQUEST));
        assertEquals(seen + 2, server.calls(PATH).size());

        assertEquals(Arrays.asList("200 server", "finish"), fetch(CacheMode.IF_NONE_CACHE_REQUEST));
        // IF_NONE_CACHE_REQUEST only reaches the network while its key is empty, so the second
        // call is served from the cache and the total is seen + 3.
        assertEquals(Arrays.asList("200 cache", "finish"), fetch(CacheMode.IF_NONE_CACHE_REQUEST));
        assertEquals(seen + 3, server.calls(PATH).size());
    }
}
