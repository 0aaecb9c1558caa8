// Stand-in for NoHttp (not served by a registry): a small working HTTP client written for this app;
// only what the app calls.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The request state; subclasses say how the body is parsed.
 */
public abstract class RestRequest<T> implements Request<T> {

    private final String url;
    private final RequestMethod method;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Headers headers = new Headers();
    private Object tag;
    private Object cancelSign;
    private CacheMode cacheMode = CacheMode.DEFAULT;
    private volatile boolean canceled;

    public RestRequest(String url) {
        this(url, RequestMethod.GET);
    }

    public RestRequest(String url, RequestMethod requestMethod) {
        this.url = url;
        this.method = requestMethod == null ? RequestMethod.GET : requestMethod;
    }

    @Override
    public String url() {
        return url;
    }

    @Override
    public RequestMethod getRequestMethod() {
        return method;
    }

    @Override
    public Request<T> add(Map<String, String> params) {
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                add(entry.getKey(), entry.getValue());
            }
        }
        return this;
    }

    @Override
    public Request<T> add(String key, String value) {
        if (key != null) {
            synchronized (params) {
                // A repeated key replaces its earlier value in this stub and a null value is
                // stored as an empty string, whereas NoHttp's own request keeps its parameters in
                // a multi-value map, where adding the same key again appends another value.
                params.put(key, value == null ? "" : value);
            }
        }
        return this;
    }

    @Override
    public Map<String, String> getParams() {
        synchronized (params) {
            return Collections.unmodifiableMap(new LinkedHashMap<>(params));
        }
    }

    @Override
    public Request<T> addHeader(String name, String value) {
        headers.add(name, value);
        return this;
    }

    @Override
    public Request<T> setHeader(String name, String value) {
        headers.set(name, value);
        return this;
    }

    @Override
    public Headers headers() {
        return headers;
    }

    @Override
    public Request<T> setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    @Override
    public Object getTag() {
        return tag;
    }

    @Override
    public Request<T> setCancelSign(Object sign) {
        this.cancelSign = sign;
        return this;
    }

    @Override
    public Object getCancelSign() {
        return cancelSign;
    }

    @Override
    public Request<T> setCacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode == null ? CacheMode.DEFAULT : cacheMode;
        return this;
    }

    @Override
    public CacheMode getCacheMode() {
        return cacheMode;
    }

    @Override
    public void cancel() {
        canceled = true;
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }

    @Override
    public abstract T parseResponse(Headers responseHeaders, byte[] responseBody) throws Exception;

    @Override
    public String toString() {
        return method + " " + url + " " + getParams();
    }
}
