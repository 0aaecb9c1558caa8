// Stand-in for NoHttp (not served by a registry): a small working HTTP client written for this app;
// only what the app calls.
package com.yanzhenjie.nohttp.rest;

/**
 * Called on the main thread: onStart, then onSucceed or onFailed, then onFinish.
 */
public interface OnResponseListener<T> {

    void onStart(int what);

    void onSucceed(int what, Response<T> response);

    void onFailed(int what, Response<T> response);

    void onFinish(int what);
}
