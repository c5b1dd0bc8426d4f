// Stand-in for OkGo (com.lzy.okgo), served by no registry here.
package com.lzy.okgo.cache;

/** How a request uses the response cache. */
public enum CacheMode {
    /** Always ask the server; nothing is read from or written to the cache. */
    NO_CACHE,
    /** Answer from the cache when it holds the key, then ask the server and answer again. */
    FIRST_CACHE_THEN_REQUEST,
    /** Answer from the cache when it holds the key; ask the server only when it doesn't. */
    IF_NONE_CACHE_REQUEST
}
