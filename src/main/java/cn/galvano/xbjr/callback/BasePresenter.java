/*
 * Holds the view that receives results and a map from request code to the class replies are parsed
 * into, and hands requests to the shared RequestManager. Before sending, each request gets a fixed
 * cancel sign and is tagged with its URL, and the application tag map records the view under that
 * URL.
 */
package cn.galvano.xbjr.callback;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import cn.galvano.xbjr.MyApplication;
import cn.galvano.xbjr.ui.views.HttpCallback;

import com.yanzhenjie.nohttp.rest.Request;

import java.util.Map;

public abstract class BasePresenter<T, K> implements RequestCallback<K> {
    HttpCallback<T> view;

    Map<Integer, Class> responseTypes;

    BasePresenter(HttpCallback<T> view) {
        this.view = view;
        responseTypes = new ArrayMap<>();
    }

    BasePresenter() {
        responseTypes = new ArrayMap<>();
    }

    /**
     * Once view is null, ApiPresenter drops results instead of delivering them.
     */
    public void detachView(){
        view=null;
    }

    void sendRequest(Context context, int what, Request request, RequestCallback<K> callback, boolean  cache){
        sendRequest(context, what, request, callback, cache, false);
    }

    void sendRequest(Context context, int what, Request request, RequestCallback<K> callback, boolean  cache, boolean showLoading){
        request.setCancelSign("https://www.lending.example/");
        // Keyed by URL, so requests to the same URL share one entry and the later view replaces
        // the earlier.
        MyApplication.getTagMap().put(request.url(),view);
        request.setTag(request.url());
        RequestManager.getInstance().sendRequest(context, what, request, callback, cache, showLoading);
    }
}
