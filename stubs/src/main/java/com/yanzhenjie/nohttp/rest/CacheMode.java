// Stand-in for NoHttp (not served by a registry): a small working HTTP client written for this app;
// only what the app calls.
package com.yanzhenjie.nohttp.rest;

public enum CacheMode {
    /** Network only. */
    DEFAULT,
    /** Network first; when the network fails, the last good answer to the same request. */
    REQUEST_NETWORK_FAILED_READ_CACHE
}
