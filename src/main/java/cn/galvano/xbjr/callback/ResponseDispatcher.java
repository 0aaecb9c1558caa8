/*
 * Adapts NoHttp response events to a RequestCallback, adding an optional loading dialog and token
 * handling. onStart shows the dialog once when showLoading is set, onSucceed saves any
 * x-auth-token from the reply under TOKENS before forwarding, and onFailed turns timeouts into a
 * toast without forwarding them. onFinish marks the dispatcher finished and closes the dialog, and
 * exceptions thrown by the callback are caught and shown as a generic network error toast.
 */
package cn.galvano.xbjr.callback;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.utils.CommonUtils;
import cn.galvano.xbjr.utils.PreferenceHelper;

import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

public class ResponseDispatcher<T> implements OnResponseListener<T> {

    private RequestCallback<T> callback;

    private Dialog loadingDialog;

    private Context context;

    private boolean showLoading;

    private boolean finished;

    public ResponseDispatcher(Context context, RequestCallback<T> callback, boolean showLoading){
        this.callback = callback;
        this.showLoading = showLoading;
        this.context=context;
    }

    /**
     * Drops the callback only after onFinish has run; a call before that leaves it in place.
     */
    public void release() {
        if(finished) {
            callback = null;
        }
    }

    @Override
    public void onStart(int what) {
        if (showLoading){
            if (loadingDialog == null) {
                // The dialog is built from the context given at construction and is created at
                // most once per dispatcher.
                loadingDialog = CommonUtils.createBlankLoadingDialog(context);
                loadingDialog.show();
            }
        }
        if(callback != null){
            callback.onStart(what);
        }
    }

    @Override
    public void onSucceed(int what, Response<T> response) {
        try {
            if (!TextUtils.isEmpty(response.getHeaders().getValue("x-auth-token", 0))) {
                PreferenceHelper.putString(CommonUtils.getAppContext(), "TOKENS",
                        response.getHeaders().getValue("x-auth-token", 0));
            }

            if (callback != null) {
                callback.onSucceed(what, response);
            }
        } catch (Exception e) {
            CommonUtils.showToast(CommonUtils.getStringById(R.string.msg_net_error));
            Logger.e(e);
        }
    }

    @Override
    public void onFailed(int what, Response<T> response) {
        try {
            // Takes the exception message up to its first colon, so "Request time out: 10000"
            // gives "Request time out"; a match shows the timeout toast and returns without
            // calling the callback. A null exception or a message with no colon throws, is logged,
            // and falls through to the callback.
            if ("Request time out".equals(response.getException().getMessage().substring(0,response.getException().getMessage().indexOf(":")))) {
                CommonUtils.showToast(CommonUtils.getStringById(R.string.msg_net_timeout));
                return;
            }
        }catch (Exception e) {
            Logger.e(e);
        }

        try {
            if(callback != null){
                callback.onFailed(what, response);
            }
        }catch (Exception e) {
            CommonUtils.showToast(CommonUtils.getStringById(R.string.msg_net_error));
            Logger.e(e);
        }

    }

    @Override
    public void onFinish(int what) {
        finished = true;
        // Dialog and context are released only when the dialog is showing; otherwise the context
        // reference is kept.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            try {
                loadingDialog.dismiss();
                loadingDialog.cancel();
            } catch (Exception e) {
                Logger.e(e);
            }

            loadingDialog=null;
            context=null;
        }
    }

}
