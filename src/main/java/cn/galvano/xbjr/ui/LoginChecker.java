/*
 * Decides whether the user is logged in and reports the result through LoginCallback. A cached
 * MyApplication.USERINFOBEAN whose msg is not "未登录" answers at once, unless the view passed in is
 * fragment_user_tv_pay. In that case, or when there is no usable cache, it queries the user index
 * endpoint, stores the reply in MyApplication.USERINFOBEAN and reports from its msg. Callers reach
 * it through the shared instance from getInstance.
 */
package cn.galvano.xbjr.ui;

import android.content.Context;
import android.view.View;

import cn.galvano.xbjr.MyApplication;
import cn.galvano.xbjr.R;
import cn.galvano.xbjr.callback.GsonRequest;
import cn.galvano.xbjr.callback.RequestCallback;
import cn.galvano.xbjr.callback.RequestManager;
import cn.galvano.xbjr.model.net.UserInfoBean;
import cn.galvano.xbjr.utils.CommonUtils;

import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.rest.Response;

public class LoginChecker {

    private static LoginChecker instance;

    /**
     * Creates the single shared instance on first use; because the method is synchronized, only
     * one thread can create it.
     */
    public static synchronized LoginChecker getInstance() {
        if (instance == null) {
            synchronized (RequestManager.class) {
                if (instance == null) {
                    instance = new LoginChecker();
                }
            }
        }
        return instance;
    }

    /**
     * Same as checkLogin with no view, so a valid cached login never triggers a request.
     */
    public void check(Context context, LoginCallback callback) {
        checkLogin(null, context, callback);
    }

    public void checkLogin(View v, Context context, LoginCallback mcallback) {

        final LoginCallback callback = mcallback;

        if (MyApplication.USERINFOBEAN != null && !"未登录".equals(MyApplication.USERINFOBEAN.msg)) {
            // The pay view always queries the server even when the cache says logged in; any other
            // view, or none, relies on the cache.
            if (v == null || v.getId() != R.id.fragment_user_tv_pay)
                callback.onLoggedIn();
            else {
                GsonRequest<UserInfoBean> request = new GsonRequest<>("https://www.app.example/user/queryAppIndex", UserInfoBean.class);
                RequestManager.getInstance().sendRequest(0, request, new RequestCallback<UserInfoBean>() {
                    @Override
                    public void onStart(int what) {

                    }

                    @Override
                    public void onSucceed(int what, Response<UserInfoBean> response) {
                        try {
                            // The reply replaces the cached user info before the callback runs, so
                            // callers see the fresh state. An exception here, such as from a null
                            // body, is only logged and neither callback fires.
                            MyApplication.USERINFOBEAN = response.get();
                            if (!"未登录".equals(MyApplication.USERINFOBEAN.msg)) {
                                if (callback != null)
                                    callback.onLoggedIn();
                            } else {
                                if (callback != null)
                                    callback.onNotLoggedIn();
                            }
                        } catch (Exception e) {
                            Logger.e(e);
                        }
                    }

                    @Override
                    public void onFailed(int what, Response<UserInfoBean> response) {
                        try {
                            // A failed response only shows a network toast and calls no callback;
                            // a response marked as succeeded but delivered here counts as not
                            // logged in.
                            if (!response.isSucceed()) {
                                CommonUtils.showToast("网络异常!");
                            } else {
                                if (callback != null)
                                    callback.onNotLoggedIn();
                            }
                        } catch (Exception e) {
                            Logger.e(e);
                        }
                    }

                });

            }

        } else {
            // With no cached info, or cached info marked "未登录", the server is always asked; the
            // handlers below behave the same as those in the pay-view branch.
            GsonRequest<UserInfoBean> request = new GsonRequest<>("https://www.app.example/user/queryAppIndex", UserInfoBean.class);
            RequestManager.getInstance().sendRequest(0, request, new RequestCallback<UserInfoBean>() {
                @Override
                public void onStart(int what) {

                }

                @Override
                public void onSucceed(int what, Response<UserInfoBean> response) {
                    try {
                        MyApplication.USERINFOBEAN = response.get();
                        if (!"未登录".equals(MyApplication.USERINFOBEAN.msg)) {
                            if (callback != null)
                                callback.onLoggedIn();
                        } else {
                            if (callback != null)
                                callback.onNotLoggedIn();
                        }
                    } catch (Exception e) {
                        Logger.e(e);
                    }
                }

                @Override
                public void onFailed(int what, Response<UserInfoBean> response) {
                    try {
                        if (!response.isSucceed()) {
                            CommonUtils.showToast("网络异常!");
                        } else {
                            if (callback != null)
                                callback.onNotLoggedIn();
                        }
                    } catch (Exception e) {
                        Logger.e(e);
                    }
                }

            });
        }
    }


    /**
     * One method is called when a check reaches a decision; a network failure, or an exception
     * while reading the reply, ends with neither.
     */
    public interface LoginCallback {

        void onLoggedIn();

        void onNotLoggedIn();

    }
}
