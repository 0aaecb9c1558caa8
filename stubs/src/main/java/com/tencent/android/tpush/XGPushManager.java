// Stand-in for the XG push SDK (not served by a registry): a plain stand-in written for this app
// that lets the code run with no push service; only what the app calls.
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Registration always succeeds with this install's token (on the main thread). No notification is
 * ever tapped unless a test's own call sets one with clickForTest; the next onActivityStarted
 * returns it once.
 */
public class XGPushManager {

    private static XGPushClickedResult pendingClick;

    public static void registerPush(Context context, final XGIOperateCallback callback) {
        final String token = XGPushConfig.getToken(context);
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(token, 0);
            }
        });
    }

    public static void bindAccount(Context context, String account) {
        XGPushConfig.setAccount(context, account);
        XGPushConfig.getToken(context);
    }

    /** The account bound last, or null. */
    public static String getBoundAccount(Context context) {
        return XGPushConfig.account(context);
    }

    /** The tapped notification that opened activity, or null. */
    public static synchronized XGPushClickedResult onActivityStarted(Activity activity) {
        XGPushClickedResult click = pendingClick;
        pendingClick = null;
        return click;
    }

    public static void onActivityStoped(Activity activity) {
    }

    /** A test's own call: the next activity started was opened by tapping a notification. */
    public static synchronized void clickForTest(String customContent) {
        pendingClick = customContent == null ? null : new XGPushClickedResult("", "", customContent);
    }
}
