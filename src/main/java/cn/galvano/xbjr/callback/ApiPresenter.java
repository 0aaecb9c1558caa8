/*
 * Sends POST requests through the shared request manager and turns each reply into a typed object
 * for the attached view. Each post records the target class under its what code in responseTypes,
 * and onSucceed later parses the JSON string with Gson into that class, while image replies skip
 * parsing and pass the Bitmap through. A reply whose msg field equals the fixed login-required
 * text sends the user to a login screen instead, unless what is 200012. Failures go to the view,
 * except a zero response code while reconnecting, which shows a toast and is reported to the view
 * as a success for URLs other than two fixed endpoints.
 */
package cn.galvano.xbjr.callback;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.galvano.xbjr.MyApplication;
import cn.galvano.xbjr.R;
import cn.galvano.xbjr.ui.ActivityStack;
import cn.galvano.xbjr.ui.activity.GestureLoginActivity;
import cn.galvano.xbjr.ui.activity.LoginActivity;
import cn.galvano.xbjr.ui.adapter.StringTypeAdapters;
import cn.galvano.xbjr.ui.views.HttpCallback;
import cn.galvano.xbjr.utils.CommonUtils;
import cn.galvano.xbjr.utils.PreferenceHelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.Map;

import org.json.JSONObject;

public class ApiPresenter<T> extends BasePresenter<T, Object> {
    /**
     * Set while a login redirect is under way and cleared one second later, so several replies
     * arriving together open only one login screen.
     */
    private boolean redirecting;

    public ApiPresenter(HttpCallback<T> view) {
        super(view);
    }

    public ApiPresenter() {
        super();
    }

    /**
     * Only this overload passes a context and asks for a loading dialog; it never uses the
     * response cache.
     */
    public synchronized void post(Context context, String url, int what, Map<String, String> requestParams, Class responseT){
        StringRequest request = new StringRequest(url, RequestMethod.POST);
        request.add(requestParams);
        // Keyed by what: a later post with the same what code replaces the class used to parse any
        // pending reply with that code.
        responseTypes.put(what, responseT);
        sendRequest(context, what, request, this, false, true);
    }

    public synchronized void post(String url, int what, Map<String, String> requestParams, Class responseT){
        post(url, what, requestParams, responseT, false);
    }

    /**
     * With cache true the manager falls back to cached data when the network request fails.
     */
    public synchronized void post(String url, int what, Map<String, String> requestParams, Class responseT,
                                  boolean cache){
        StringRequest request = new StringRequest(url, RequestMethod.POST);
        request.add(requestParams);
        responseTypes.put(what, responseT);
        sendRequest(null, what, request, this, cache);
    }

    /**
     * Passes a null callback, so the dispatcher never calls back into this presenter and the reply
     * does not reach the view.
     */
    public synchronized void postTrimmed(String url, int what, Map<String, String> requestParams, Class responseT){
        StringRequest request = new StringRequest(url.trim(), RequestMethod.POST);
        request.add(requestParams);
        responseTypes.put(what, responseT);
        sendRequest(null, what, request, null, false);
    }

    /**
     * No response class is stored, because onSucceed detects the Bitmap and hands it to the view
     * unchanged.
     */
    public synchronized void postImage(String url, int what, Map<String, String> requestParams) {
        Request<Bitmap> request = NoHttp.createImageRequest(url, RequestMethod.POST);
        request.add(requestParams);
        sendRequest(null, what, request, this, false);
    }

    @Override
    public void onStart(int what) {
        if (view != null) {
            view.onStart(what);
        }
    }

    @Override
    public void onSucceed(int what, Response<Object> response) {
        Logger.w(response.get().toString());

        if (view != null) {
            try {
                // Parses the raw body as JSON only to read msg; a non-JSON body or a Bitmap throws
                // here, is logged, and processing continues to the data step.
                String msg = new JSONObject(response.get().toString()).optString("msg");
                // Replies to what 200012 are delivered normally even when msg matches.
                if (!TextUtils.isEmpty(msg) && "未登录".equals(msg) && what != 200012) {
                    redirectToLogin();
                    return;
                }
            } catch (Exception e) {
                Logger.e(e);
            }

            try {
                if (!(response.get() instanceof Bitmap)){
                    // A new Gson is built per reply with the string type adapter factory
                    // registered.
                    Gson gson = new GsonBuilder().registerTypeAdapterFactory(new StringTypeAdapters.StringTypeAdapterFactory()).create();
                    // A parse or cast failure is caught below and shown as a generic network error
                    // toast, and the view gets no onData for that what.
                    view.onData(what, (T) gson.fromJson((String) response.get(), responseTypes.get(what)));
                }else{
                    view.onData(what, (T) response.get());
                }
            } catch (Exception e) {
                CommonUtils.showToast(CommonUtils.getStringById(R.string.msg_net_error));
                Logger.e(e);
            }

        }
    }

    private void redirectToLogin() {
        if (redirecting) {
            return;
        }
        redirecting = true;

        resetSessionAndLogin();

        // The flag is cleared on the main handler after 1000 ms; until then further calls return
        // at once.
        CommonUtils.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                redirecting = false;
            }
        }, 1000);
    }

    /**
     * Clears the cached user and marks the login state changed, then opens the gesture login
     * screen when the USER_GESTURE preference is true, else the password login screen.
     * FLAG_ACTIVITY_NEW_TASK is needed because the application context, not an activity, starts
     * each intent.
     */
    private void resetSessionAndLogin() {
        MyApplication.USERINFOBEAN = null;
        MyApplication.isLoginChange = true;
        if (PreferenceHelper.getBoolean(MyApplication.getContext(), "USER_GESTURE", false)){
            Intent intent = new Intent(MyApplication.getContext(), GestureLoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("GESTURE_TYPE", "skip");
            MyApplication.getContext().startActivity(intent);
        }else{
            Intent intent = new Intent(MyApplication.getContext(), LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String classname=ActivityStack.getCurrentActivity().getLocalClassName();
            // Unless the current activity is one of the two named screens, it is finished and its
            // local class name is passed as the classname extra.
            if (!"ui.activity.discover.OrderDetailActivity".equals(classname) && !"MainActivity".equals(classname)){
                ActivityStack.getCurrentActivity().finish();
                intent.putExtra("classname", classname);
            }
            MyApplication.getContext().startActivity(intent);
        }
    }

    @Override
    public void onFailed(int what, Response<Object> response) {
        if (view != null) {
            // while reconnecting, report the lost connection except for the data collection endpoints
            if (response.responseCode()==0&&MyApplication.isReConnection){
                // For the two data collection URLs nothing is reported to the view; for any other
                // URL the failed response is passed to the view's onSucceed after a
                // lost-connection toast.
                if(!response.request().url().equals("http://203.0.113.10:18092/dataplatform-data-collect-gateway-http-interface/jsonpDataCollect.do") &&
                        !response.request().url().equals("http://203.0.113.10:18093/app-data-collect-gateway-http-interface/appDataReport.do")){
                    CommonUtils.showToast(CommonUtils.getStringById(R.string.msg_net_miss));
                    view.onSucceed(what,response);
                }
            }else{
                view.onFailed(what, response);
            }
        }
    }

}
