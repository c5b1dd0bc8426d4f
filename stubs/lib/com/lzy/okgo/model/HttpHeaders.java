// Stand-in for OkGo (com.lzy.okgo), served by no registry here.
package com.lzy.okgo.model;

import java.util.LinkedHashMap;

/** Request headers, kept in the order they were put. */
public class HttpHeaders {
    public final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            headersMap.put(key, value);
        }
    }

    public void put(HttpHeaders headers) {
        if (headers != null) {
            headersMap.putAll(headers.headersMap);
        }
    }
}
