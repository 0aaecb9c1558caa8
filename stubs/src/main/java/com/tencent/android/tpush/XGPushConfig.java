// Stand-in for the XG push SDK (not served by a registry): a plain stand-in written for this app
// that lets the code run with no push service; only what the app calls.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Push settings. The device token is made once per app install and kept in its preferences.
 */
public class XGPushConfig {

    private static final String PREFS = "xg_push_stand_in";

    private static String miPushAppId;
    private static String miPushAppKey;
    private static boolean otherPush;

    public static void setMiPushAppId(Context context, String appId) {
        miPushAppId = appId;
    }

    public static void setMiPushAppKey(Context context, String appKey) {
        miPushAppKey = appKey;
    }

    public static void enableOtherPush(Context context, boolean enable) {
        otherPush = enable;
    }

    /** This install's device token (40 hex digits), made on first use. */
    public static synchronized String getToken(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            String hex = UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", "");
            token = hex.substring(0, 40);
            prefs.edit().putString("token", token).apply();
        }
        return token;
    }

    static String account(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("account", null);
    }

    static void setAccount(Context context, String account) {
        context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("account", account).apply();
    }
}
