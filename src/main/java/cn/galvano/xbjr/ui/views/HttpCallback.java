/*
 * Request callback keyed by what: start, raw success, typed data, failure.
 */
package cn.galvano.xbjr.ui.views;

import com.yanzhenjie.nohttp.rest.Response;

public interface HttpCallback<T> {

    void onStart(int what);

    void onSucceed(int what, Response<Object> response);

    void onData(int what, T data);

    void onFailed(int what, Response<Object> response);
}
