/*
 * Receives a request's start, success and failure events, each tagged with the caller's what code.
 */
package cn.galvano.xbjr.callback;

import com.yanzhenjie.nohttp.rest.Response;

public interface RequestCallback<T> {

    void onStart(int what);

    void onSucceed(int what, Response<T> response);

    void onFailed(int what, Response<T> response);
}
