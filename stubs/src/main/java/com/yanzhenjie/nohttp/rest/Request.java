// Stand-in for NoHttp (not served by a registry): a small working HTTP client written for this app;
// only what the app calls.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.Map;

/**
 * One HTTP request: URL, method, form parameters, headers, tag and cancel sign.
 */
public interface Request<T> {

    String url();

    RequestMethod getRequestMethod();

    /** Adds every entry as a form parameter (query for GET, body for POST); null adds nothing. */
    Request<T> add(Map<String, String> params);

    Request<T> add(String key, String value);

    /** The form parameters in the order added. */
    Map<String, String> getParams();

    Request<T> addHeader(String name, String value);

    Request<T> setHeader(String name, String value);

    Headers headers();

    Request<T> setTag(Object tag);

    Object getTag();

    Request<T> setCancelSign(Object sign);

    Object getCancelSign();

    Request<T> setCacheMode(CacheMode cacheMode);

    CacheMode getCacheMode();

    void cancel();

    boolean isCanceled();

    /** Turns the body into the result; runs on a worker thread. */
    T parseResponse(Headers responseHeaders, byte[] responseBody) throws Exception;
}
