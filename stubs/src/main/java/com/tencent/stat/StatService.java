// Stand-in for Tencent MTA statistics (not served by a registry): a plain stand-in written for this
// app that sends nothing; only what the app calls.
package com.tencent.stat;

import android.content.Context;

import java.util.Properties;

/**
 * Page and event statistics: nothing is collected here.
 */
public class StatService {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void trackCustomKVEvent(Context context, String eventId, Properties properties) {
    }
}
