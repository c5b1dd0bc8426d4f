// Part of the stand-in for the app's server: the app's own records: the
// release the update check answers, and the install and daily-open hits of the stats host.
package com.solvovex.stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class AppEndpoints implements Endpoints {
    private static volatile String[] release;
    private static final Map<String, AtomicInteger> hits = new ConcurrentHashMap<>();

    /** Publishes a release: its version (as the app names its own, "x.y"), notes ("|" between lines) and download URL. */
    public static void release(String version, String info, String url) {
        release = new String[]{version, info, url};
    }

    /** How many stats hits of this id (249 open, 250 install, 251 install of a version) came in. */
    public static int hits(String id) {
        AtomicInteger count = hits.get(id);
        return count == null ? 0 : count.get();
    }

    @Override
    public void register(StubServer server) {
        release("1.0", "", server.baseUrl() + "/download/AuthorHelper.apk");
        // Not encrypted; the texts in Base64.
        server.onPlain("/App4GetVersionInfo.aspx", call -> {
            String[] current = release;
            JsonObject answer = new JsonObject();
            answer.addProperty("code", 200);
            answer.addProperty("version", AccountStore.b64(current[0]));
            answer.addProperty("info", AccountStore.b64(current[1]));
            answer.addProperty("down", AccountStore.b64(current[2]));
            call.respond(200, "application/json;charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        });
        server.onPlain("/Flux4AdData.aspx", call -> {
            hits.computeIfAbsent(String.valueOf(call.query.get("id")), id -> new AtomicInteger()).incrementAndGet();
            call.respond(200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
        });
    }
}
