// Stand-in for ShareSDK (not served by a registry): a plain stand-in written for this app that lets
// the code run with no share service; only what the app calls.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
