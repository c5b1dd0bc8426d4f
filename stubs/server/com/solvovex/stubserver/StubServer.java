// Stand-in for the app's server: a small HTTP server on a loopback port that is the protocol's
// other side. It reads the token header (RSA, "mode:sign") and the body encrypted with the sign,
// hands each call to the endpoint registered for its path, and keeps its state in memory for the
// run. Paths under /spare are the spare host. A request it can't read, or one sent with another
// encrypt mode than the server's, is answered with code -9 and the server's mode.
package com.solvovex.stubserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public class StubServer {
    /** One endpoint: reads the call and answers it. */
    public interface Endpoint {
        void handle(StubCall call) throws Exception;
    }

    private static class Route {
        String param;
        String value;
        boolean plain;
        Endpoint endpoint;
    }

    private static StubServer instance;
    private final String baseUrl;
    private final Map<String, List<Route>> routes = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final List<StubCall> calls = new CopyOnWriteArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private volatile int encryptMode = 1;

    /** Starts the server once per JVM, points the app at it (authorhelper.server) and returns its URL. */
    public static synchronized String start() {
        if (instance == null) {
            try {
                instance = new StubServer();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("authorhelper.server", instance.baseUrl);
        return instance.baseUrl;
    }

    public static StubServer get() {
        start();
        return instance;
    }

    private StubServer() throws Exception {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", exchange -> serve(new StubCall(this, exchange)));
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "stub-server");
            thread.setDaemon(true);
            return thread;
        }));
        http.start();
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        URL dir = StubServer.class.getResource("");
        File[] files = dir == null || !"file".equals(dir.getProtocol()) ? null : new File(dir.toURI()).listFiles();
        for (File file : files == null ? new File[0] : files) {
            String name = file.getName();
            if (name.endsWith(".class") && !name.contains("$")) {
                Class<?> type = Class.forName(StubServer.class.getPackage().getName() + "." + name.replace(".class", ""));
                if (Endpoints.class.isAssignableFrom(type) && !type.isInterface()) {
                    ((Endpoints) type.getDeclaredConstructor().newInstance()).register(this);
                }
            }
        }
    }

    public String baseUrl() {
        return baseUrl;
    }

    /** An endpoint for encrypted requests to this path. */
    public void on(String path, Endpoint endpoint) {
        on(path, null, null, endpoint);
    }

    /** An endpoint for encrypted requests to this path whose param has this value. */
    public void on(String path, String param, String value, Endpoint endpoint) {
        add(path, param, value, false, endpoint);
    }

    /** An endpoint for requests that are not encrypted (images, version, upload, stats); a path ending in / takes the paths below it. */
    public void onPlain(String path, Endpoint endpoint) {
        add(path, null, null, true, endpoint);
    }

    private void add(String path, String param, String value, boolean plain, Endpoint endpoint) {
        Route route = new Route();
        route.param = param;
        route.value = value;
        route.plain = plain;
        route.endpoint = endpoint;
        routes.computeIfAbsent(path, p -> new CopyOnWriteArrayList<>()).add(route);
    }

    public int getEncryptMode() {
        return encryptMode;
    }

    /** The mode the server expects; calls in another mode are answered -9 with this one. */
    public void setEncryptMode(int mode) {
        encryptMode = mode;
    }

    /** Makes a new code of digits for kind (e.g. "sms", "captcha") and key (phone, user id), and keeps it. */
    public String newCode(String kind, String key, int length) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < length; i++) {
            code.append(random.nextInt(10));
        }
        codes.put(kind + "/" + key, code.toString());
        return code.toString();
    }

    /** The code last made for kind and key, as a person reads it from the image or the phone; or null. */
    public String code(String kind, String key) {
        return codes.get(kind + "/" + key);
    }

    /** Every call received in this run, oldest first. */
    public List<StubCall> calls(String path) {
        List<StubCall> found = new ArrayList<>();
        for (StubCall call : calls) {
            if (call.path.equals(path)) {
                found.add(call);
            }
        }
        return found;
    }

    private void serve(StubCall call) {
        calls.add(call);
        try {
            List<Route> list = routes.get(call.path);
            if (list == null) { // an endpoint for a whole folder ("/photo/") serves the paths below it
                list = routes.get(call.path.substring(0, call.path.lastIndexOf('/') + 1));
            }
            boolean plain = list != null && list.get(0).plain;
            if (!plain && (!call.decrypt() || call.mode != encryptMode)) {
                call.answer(-9, "请求无法解析，请更新加密方式后重试");
                return;
            }
            if (list == null) {
                call.respond(404, "text/plain", ("no endpoint " + call.path).getBytes());
                return;
            }
            Route chosen = null;
            for (Route route : list) {
                if (route.param != null && route.value.equals(call.param(route.param))) {
                    chosen = route;
                }
            }
            for (Route route : list) {
                if (chosen == null && route.param == null) {
                    chosen = route;
                }
            }
            if (chosen != null) {
                chosen.endpoint.handle(call);
            }
            if (call.code == null) {
                call.respond(404, "text/plain", "no endpoint for these params".getBytes());
            }
        } catch (Exception e) {
            call.respond(500, "text/plain", String.valueOf(e).getBytes());
        }
    }
}
