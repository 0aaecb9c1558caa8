/*
 * A single shared dispatcher that sends requests through one NoHttp queue running up to six at
 * once. Each send adds the XMLHttpRequest header and the stored token, wraps the callback in a new
 * ResponseDispatcher, and keeps that dispatcher on a stack until cancelAll releases them and
 * clears the stack.
 */
package cn.galvano.xbjr.callback;

import android.content.Context;
import android.text.TextUtils;

import cn.galvano.xbjr.utils.CommonUtils;
import cn.galvano.xbjr.utils.PreferenceHelper;

import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.CacheMode;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;

import java.util.Stack;

public class RequestManager {

    private static RequestManager instance;

    private RequestQueue requestQueue;

    private static Stack<ResponseDispatcher> requestStack;

    private ResponseDispatcher lastListener;

    private RequestManager(){
        requestQueue = NoHttp.newRequestQueue(6);
    }

    /**
     * Created lazily; the stack is created together with the instance, so it exists only after the
     * first getInstance call.
     */
    public synchronized static RequestManager getInstance() {
        if(instance == null){
            synchronized (RequestManager.class) {
                if(instance == null) {
                    instance = new RequestManager();
                    requestStack = new Stack<>();
                }
            }
        }
        return instance;
    }

    public <T> void sendRequest(int what, Request request, RequestCallback<T> callback){
        sendRequest(null, what, request, callback, false);
    }

    public <T> void sendRequest(Context context, int what, Request request, RequestCallback<T> callback,
                                boolean cache){
        sendRequest(context, what, request, callback, cache, false);
    }

    public <T> void sendRequest(Context context, int what, Request request, RequestCallback<T> callback,
                                boolean cache, boolean showLoading){
        String token = PreferenceHelper.getString(CommonUtils.getAppContext(), "TOKENS", "");
        request.addHeader("X-Requested-With", "XMLHttpRequest");
        // The stored TOKENS value is added only when non-empty and only when the request has no
        // x-auth-token yet, so a header set by the caller is kept.
        if (!TextUtils.isEmpty(token) && request.headers().getValue("x-auth-token", 0) == null) {
            request.addHeader("x-auth-token", token);
        }

        if (cache){
            // The network is tried first and the cache is read only if that request fails.
            request.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        }
        lastListener=new ResponseDispatcher<T>(context, callback, showLoading);
        requestStack.push(lastListener);
        requestQueue.add(what, request, lastListener);
    }

    public void cancelAll(Object tag){
        // Every dispatcher on the stack is released whatever the tag; release drops the callback
        // only of dispatchers that have already finished.
        for(ResponseDispatcher dispatcher:requestStack){
            dispatcher.release();
        }
        requestStack.clear();
    }

}
