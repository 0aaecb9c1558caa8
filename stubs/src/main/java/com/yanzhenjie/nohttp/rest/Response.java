// Stand-in for NoHttp (not served by a registry): a small working HTTP client written for this app;
// only what the app calls.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.Headers;

/**
 * The answer to one request: the parsed result, or the exception that stopped it.
 */
public class Response<T> {

    private final Request<T> request;
    private final int responseCode;
    private final Headers headers;
    private final T result;
    private final Exception exception;
    private final boolean fromCache;

    public Response(Request<T> request, int responseCode, Headers headers, T result, Exception exception,
                    boolean fromCache) {
        this.request = request;
        this.responseCode = responseCode;
        this.headers = headers == null ? new Headers() : headers;
        this.result = result;
        this.exception = exception;
        this.fromCache = fromCache;
    }

    public T get() {
        return result;
    }

    public Request<T> request() {
        return request;
    }

    /** The HTTP status, 0 when no answer came. */
    public int responseCode() {
        return responseCode;
    }

    public Headers getHeaders() {
        return headers;
    }

    public Exception getException() {
        return exception;
    }

    public boolean isSucceed() {
        return exception == null;
    }

    public Object getTag() {
        return request == null ? null : request.getTag();
    }

    @Override
    public String toString() {
        return String.valueOf(result);
    }
}
