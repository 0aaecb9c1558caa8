// Stand-in for Bugly/Beta/Tinker (not served by a registry): a plain stand-in written for this app
// that lets the code run with no crash reporting, upgrade or patch service; only what the app calls.
package com.tencent.bugly.beta.tinker;

import android.app.Application;

import com.tencent.bugly.beta.Beta;

public class TinkerManager {

    /** The running application. */
    public static Application getApplication() {
        return Beta.application();
    }
}
