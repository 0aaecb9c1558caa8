// Stand-in for NoHttp (not served by a registry): a small working HTTP client written for this app;
// only what the app calls.
package com.yanzhenjie.nohttp;

import android.content.Context;
import android.graphics.Bitmap;

import com.yanzhenjie.nohttp.rest.ImageRequest;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Entry point: keeps the application context and makes queues and requests.
 */
public class NoHttp {

    /**
     * System property naming the server every request goes to (e.g. http://127.0.0.1:8089); the
     * path and query of the request's URL are kept. Unset, the URL is used as written.
     */
    public static final String SERVER_PROPERTY = "xbjr.server";

    private static Context sContext;

    static final AtomicInteger ACTIVE = new AtomicInteger();

    public static void initialize(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        return sContext;
    }

    public static RequestQueue newRequestQueue(int threadPoolSize) {
        RequestQueue queue = new RequestQueue(threadPoolSize);
        queue.start();
        return queue;
    }

    public static Request<Bitmap> createImageRequest(String url, RequestMethod method) {
        return new ImageRequest(url, method);
    }

    /**
     * Requests added to any queue whose onFinish has not been delivered yet (0 when all answers
     * are in).
     */
    public static int activeRequestCount() {
        return ACTIVE.get();
    }

    /** Used by the queue: counts a request in and out. */
    public static void countRequest(int delta) {
        ACTIVE.addAndGet(delta);
    }
}
