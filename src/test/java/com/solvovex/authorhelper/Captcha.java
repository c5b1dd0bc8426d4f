package com.solvovex.authorhelper;

import com.solvovex.stubserver.StubServer;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Loads the stand-in server's captcha image for a user id, as the app does, and reads its code as a person would. */
public class Captcha {
    public static String read(String userId) throws Exception {
        StubServer server = StubServer.get();
        Request request = new Request.Builder().url(server.baseUrl() + "/validateimage.aspx?userid=" + userId).build();
        try (Response image = new OkHttpClient().newCall(request).execute()) {
            if (!"image/png".equals(image.header("Content-Type"))) {
                throw new AssertionError("no captcha image for " + userId);
            }
        }
        return server.code("captcha", userId.toLowerCase());
    }
}
