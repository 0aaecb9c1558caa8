// Stand-in for NoHttp (not served by a registry): a small working HTTP client written for this app;
// only what the app calls.
package com.yanzhenjie.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs requests on a fixed number of worker threads, in the order added, over HttpURLConnection.
 * Callbacks go to the main thread. When the system property xbjr.server is set, every request is
 * sent to that address with the path and query of its own URL.
 */
public class RequestQueue {

    private static final int TIMEOUT_MILLIS = 10 * 1000;

    /** Last good answer per method + URL + parameters, read when the network fails. */
    private static final Map<String, CachedAnswer> CACHE = new HashMap<>();

    /**
     * Cookies live only in this in-memory CookieManager, so they are lost when the process ends;
     * NoHttp's default cookie store keeps them in a database that outlives the process.
     */
    private static final CookieManager COOKIES = new CookieManager(null, CookiePolicy.ACCEPT_ALL);

    private final int threadPoolSize;
    private ExecutorService executor;
    private final List<Request<?>> unfinished = new ArrayList<>();

    public RequestQueue(int threadPoolSize) {
        this.threadPoolSize = threadPoolSize < 1 ? 1 : threadPoolSize;
    }

    public synchronized void start() {
        if (executor == null) {
            final AtomicInteger count = new AtomicInteger();
            executor = Executors.newFixedThreadPool(threadPoolSize, new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "NoHttp-" + count.incrementAndGet());
                    t.setDaemon(true);
                    return t;
                }
            });
        }
    }

    public synchronized void stop() {
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    public <T> void add(final int what, final Request<T> request, final OnResponseListener<T> listener) {
        start();
        synchronized (unfinished) {
            unfinished.add(request);
        }
        NoHttp.countRequest(1);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                execute(what, request, listener);
            }
        });
    }

    public void cancelAll() {
        synchronized (unfinished) {
            for (Request<?> request : unfinished) {
                request.cancel();
            }
        }
    }

    private <T> void execute(final int what, final Request<T> request, final OnResponseListener<T> listener) {
        if (request.isCanceled()) {
            finished(request);
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (!request.isCanceled() && listener != null) {
                    listener.onStart(what);
                }
            }
        });
        final Response<T> response = perform(request);
        post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!request.isCanceled() && listener != null) {
                        if (response.isSucceed()) {
                            listener.onSucceed(what, response);
                        } else {
                            listener.onFailed(what, response);
                        }
                        listener.onFinish(what);
                    }
                } finally {
                    finished(request);
                }
            }
        });
    }

    private void finished(Request<?> request) {
        synchronized (unfinished) {
            unfinished.remove(request);
        }
        NoHttp.countRequest(-1);
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static <T> Response<T> perform(Request<T> request) {
        String key = cacheKey(request);
        int code = 0;
        Headers headers = new Headers();
        byte[] body;
        try {
            HttpURLConnection connection = open(request);
            try {
                code = connection.getResponseCode();
                for (int i = 0; ; i++) {
                    String name = connection.getHeaderFieldKey(i);
                    String value = connection.getHeaderField(i);
                    if (name == null && value == null) {
                        break;
                    }
                    if (name != null) {
                        headers.add(name, value);
                    }
                }
                try {
                    Map<String, List<String>> fields = connection.getHeaderFields();
                    COOKIES.put(connection.getURL().toURI(), fields);
                } catch (Exception e) {
                    Logger.w(e);
                }
                InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
                body = readAll(in);
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            Exception error = e;
            if (e instanceof SocketTimeoutException) {
                error = new SocketTimeoutException("Request time out: " + e.getMessage());
            }
            if (request.getCacheMode() == CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE) {
                CachedAnswer cached;
                synchronized (CACHE) {
                    cached = CACHE.get(key);
                }
                if (cached != null) {
                    Headers cachedHeaders = new Headers();
                    cachedHeaders.addAll(cached.headers);
                    try {
                        T result = request.parseResponse(cachedHeaders, cached.body);
                        return new Response<>(request, cached.code, cachedHeaders, result, null, true);
                    } catch (Exception parseError) {
                        Logger.e(parseError);
                    }
                }
            }
            Logger.e(request.url() + ": " + error);
            return new Response<>(request, 0, headers, null, error, false);
        } catch (RuntimeException e) {
            Logger.e(e);
            return new Response<>(request, 0, headers, null, e, false);
        }

        if (code >= 200 && code < 400) {
            Headers copy = new Headers();
            copy.addAll(headers);
            // In this stub the cache is an in-memory map, so REQUEST_NETWORK_FAILED_READ_CACHE can
            // only fall back to answers fetched since the process started; NoHttp's default cache
            // store keeps answers in a database that outlives the process.
            synchronized (CACHE) {
                CACHE.put(key, new CachedAnswer(code, copy, body));
            }
        }
        try {
            T result = request.parseResponse(headers, body);
            return new Response<>(request, code, headers, result, null, false);
        } catch (Exception e) {
            Logger.e(e);
            return new Response<>(request, code, headers, null, e, false);
        }
    }

    private static HttpURLConnection open(Request<?> request) throws IOException {
        String query = encode(request.getParams());
        boolean post = request.getRequestMethod() == RequestMethod.POST;
        String url = escapeIllegal(actualUrl(request.url()));
        if (!post && query.length() > 0) {
            url = url + (url.indexOf('?') >= 0 ? "&" : "?") + query;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MILLIS);
        connection.setReadTimeout(TIMEOUT_MILLIS);
        connection.setUseCaches(false);
        connection.setInstanceFollowRedirects(true);
        connection.setRequestMethod(request.getRequestMethod().name());
        Headers headers = request.headers();
        for (String name : headers.names()) {
            for (String value : headers.getValues(name)) {
                connection.addRequestProperty(name, value);
            }
        }
        if (!headers.containsKey("Accept")) {
            connection.setRequestProperty("Accept", "*/*");
        }
        try {
            URI uri = new URI(url);
            for (Map.Entry<String, List<String>> entry : COOKIES.get(uri, new HashMap<String, List<String>>()).entrySet()) {
                for (String value : entry.getValue()) {
                    connection.addRequestProperty(entry.getKey(), value);
                }
            }
        } catch (Exception e) {
            Logger.w(e);
        }
        if (post) {
            byte[] bytes = query.getBytes("UTF-8");
            connection.setDoOutput(true);
            if (!headers.containsKey("Content-Type")) {
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            }
            connection.setFixedLengthStreamingMode(bytes.length);
            OutputStream out = connection.getOutputStream();
            try {
                out.write(bytes);
            } finally {
                out.close();
            }
        }
        return connection;
    }

    /**
     * The URL the request goes to: with xbjr.server set, that address plus the path and query of
     * url; otherwise url itself.
     */
    public static String actualUrl(String url) throws IOException {
        String server = System.getProperty(NoHttp.SERVER_PROPERTY);
        if (server == null || server.trim().length() == 0) {
            return url;
        }
        URL written = new URL(url);
        String base = server.trim();
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        String file = written.getFile();
        if (file.length() == 0) {
            file = "/";
        }
        return base + file;
    }

    /**
     * Percent-encodes (as UTF-8) every character a URL may not hold raw; legal characters and
     * existing %XX escapes stay as written.
     */
    static String escapeIllegal(String url) throws IOException {
        String legal = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-._~:/?#[]@!$&'()*+,;=%";
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < url.length(); ) {
            int cp = url.codePointAt(i);
            String ch = new String(Character.toChars(cp));
            if (legal.indexOf(cp) >= 0) {
                builder.append(ch);
            } else {
                for (byte b : ch.getBytes("UTF-8")) {
                    builder.append('%').append(String.format("%02X", b & 0xff));
                }
            }
            i += ch.length();
        }
        return builder.toString();
    }

    private static String encode(Map<String, String> params) throws IOException {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        return builder.toString();
    }

    private static String cacheKey(Request<?> request) {
        return request.getRequestMethod() + " " + request.url() + " " + request.getParams();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        if (in == null) {
            return new byte[0];
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private static final class CachedAnswer {
        final int code;
        final Headers headers;
        final byte[] body;

        CachedAnswer(int code, Headers headers, byte[] body) {
            this.code = code;
            this.headers = headers;
            this.body = body;
        }
    }
}
