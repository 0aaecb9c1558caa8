// Stand-in for Tencent MTA statistics (not served by a registry): a plain stand-in written for this
// app that counts events locally and sends nothing; only what the app calls.
package com.tencent.stat;

import android.content.Context;

/**
 * Crash capture switches (nothing is captured).
 */
public class StatCrashReporter {

    private static final StatCrashReporter INSTANCE = new StatCrashReporter();

    private boolean javaCrashHandler = true;
    private boolean jniNativeCrash = true;

    public static StatCrashReporter getStatCrashReporter(Context context) {
        return INSTANCE;
    }

    public void setJavaCrashHandlerStatus(boolean enable) {
        javaCrashHandler = enable;
    }

    public void setJniNativeCrashStatus(boolean enable) {
        jniNativeCrash = enable;
    }

    public boolean getJniNativeCrashStatus() {
        return jniNativeCrash;
    }
}
