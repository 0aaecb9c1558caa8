// Stand-in for Bugly/Beta/Tinker (not served by a registry): a plain stand-in written for this app
// that lets the code run with no crash reporting, upgrade or patch service; only what the app calls.
package com.tencent.bugly;

import android.content.Context;

import com.tencent.bugly.beta.Beta;

/**
 * Starts the (absent) crash and upgrade service; init lets Beta watch the activities.
 */
public class Bugly {

    private static String appChannel;
    private static String appId;

    public static void setAppChannel(Context context, String channel) {
        appChannel = channel;
    }

    public static String getAppChannel() {
        return appChannel;
    }

    public static void init(Context context, String id, boolean isDebug) {
        appId = id;
        Beta.attach(context);
    }
}
