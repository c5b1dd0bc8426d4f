// Part of the stand-in for the app's server: one request as the server reads it, and its answer.
// param(name) gives a value of the decrypted body as the app wrote it; text(name) the same,
// URL-decoded from gb2312 as the app encodes names and times. Answers are BaseResponse JSON:
// code, msg in Base64, data (plain, or AES-encrypted under a key that key holds RSA-encrypted)
// and the server's enmode.
package com.solvovex.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class StubCall {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private final StubServer server;
    private final HttpExchange exchange;
    public final String method;
    /** The path without /spare. */
    public final String path;
    /** Whether the call came to the spare host. */
    public final boolean spare;
    public final Map<String, String> query;
    public final Map<String, String> form;
    public final String body;
    /** From the token: the encrypt mode and the sign (AES key of the body). */
    public int mode;
    public String sign;
    /** The decrypted body: its k=v pairs, or its JSON. */
    public final Map<String, String> params = new LinkedHashMap<>();
    public String json;
    /** The code answered (or the HTTP status of a plain answer). */
    public volatile Integer code;

    StubCall(StubServer server, HttpExchange exchange) throws IOException {
        this.server = server;
        this.exchange = exchange;
        method = exchange.getRequestMethod();
        String full = exchange.getRequestURI().getPath();
        spare = full.startsWith("/spare/");
        path = spare ? full.substring("/spare".length()) : full;
        query = pairs(exchange.getRequestURI().getRawQuery(), true);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            in.transferTo(bytes);
        }
        body = bytes.toString(StandardCharsets.UTF_8);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        form = type != null && type.startsWith("application/x-www-form-urlencoded") ? pairs(body, true) : new LinkedHashMap<>();
    }

    private static Map<String, String> pairs(String text, boolean urlDecode) {
        Map<String, String> map = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return map;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(urlDecode ? URLDecoder.decode(key, StandardCharsets.UTF_8) : key,
                    urlDecode ? URLDecoder.decode(value, StandardCharsets.UTF_8) : value);
        }
        return map;
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** Reads token and body; false when either can't be read. */
    boolean decrypt() {
        try {
            String token = StubCrypto.rsaDecrypt(header("token"), true);
            mode = Integer.parseInt(token.substring(0, token.indexOf(':')));
            sign = token.substring(token.indexOf(':') + 1);
            String cipher = "GET".equals(method) ? query.get("") : form.get("");
            String text = cipher == null ? "" : StubCrypto.aesDecrypt(cipher, sign);
            if (text.startsWith("{")) {
                json = text;
            } else {
                params.putAll(pairs(text, false));
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public String param(String name) {
        return params.get(name);
    }

    public String text(String name) {
        String value = params.get(name);
        try {
            return value == null ? null : URLDecoder.decode(value, "GB2312");
        } catch (Exception e) {
            return value;
        }
    }

    public void answer(int code, String msg) {
        answer(code, msg, null);
    }

    /** Answers with data as plain JSON. */
    public void answer(int code, String msg, Object data) {
        JsonObject answer = envelope(code, msg);
        if (data != null) {
            answer.add("data", GSON.toJsonTree(data));
        }
        send(code, answer);
    }

    /** Answers with data AES-encrypted under a new key, which key holds RSA-encrypted. */
    public void answerEncrypted(int code, String msg, Object data) throws Exception {
        String aesKey = StubCrypto.md5(UUID.randomUUID().toString());
        JsonObject answer = envelope(code, msg);
        answer.addProperty("data", StubCrypto.aesEncrypt(GSON.toJson(data), aesKey));
        answer.addProperty("key", StubCrypto.rsaEncrypt(server.getEncryptMode() + ":" + aesKey, true));
        send(code, answer);
    }

    private JsonObject envelope(int code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", Base64.getEncoder().encodeToString(msg.getBytes(StandardCharsets.UTF_8)));
        answer.addProperty("enmode", server.getEncryptMode());
        return answer;
    }

    private void send(int code, JsonObject answer) {
        this.code = code;
        respond(200, "application/json;charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** A plain answer: HTTP status, content type and bytes. */
    public void respond(int status, String contentType, byte[] bytes) {
        if (code == null) {
            code = status;
        }
        try (OutputStream out = exchange.getResponseBody()) {
            exchange.getResponseHeaders().set("Content-Type", contentType);
            exchange.sendResponseHeaders(status, bytes.length);
            out.write(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
