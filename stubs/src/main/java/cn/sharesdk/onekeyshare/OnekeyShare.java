// Stand-in for ShareSDK (not served by a registry): a plain stand-in written for this app that lets
// the code run with no share service; only what the app calls.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One share. show() reports its outcome to the callback on the main thread: cancelled, unless a
 * test's own call chose an outcome for the next share (chooseOutcomeForTest). The platform is the
 * one set with setPlatform, else the chosen one, else "Wechat".
 */
public class OnekeyShare {

    public static final int OUTCOME_CANCEL = 0;
    public static final int OUTCOME_COMPLETE = 1;
    public static final int OUTCOME_ERROR = 2;

    private static int nextOutcome = OUTCOME_CANCEL;
    private static String nextPlatform;
    private static Map<String, String> lastShown;

    private final Map<String, String> params = new LinkedHashMap<>();
    private PlatformActionListener callback;
    private boolean ssoDisabled;

    public void setPlatform(String platform) {
        params.put("platform", platform);
    }

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        params.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    public void setImageUrl(String imageUrl) {
        params.put("imageUrl", imageUrl);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    public void setComment(String comment) {
        params.put("comment", comment);
    }

    public void disableSSOWhenAuthorize() {
        ssoDisabled = true;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        final int outcome;
        String name = params.get("platform");
        synchronized (OnekeyShare.class) {
            outcome = nextOutcome;
            if (name == null) {
                name = nextPlatform != null ? nextPlatform : "Wechat";
            }
            nextOutcome = OUTCOME_CANCEL;
            nextPlatform = null;
            lastShown = new LinkedHashMap<>(params);
        }
        final Platform platform = new Platform(name);
        final PlatformActionListener listener = callback;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (outcome == OUTCOME_COMPLETE) {
                    listener.onComplete(platform, Platform.ACTION_SHARE, new HashMap<String, Object>());
                } else if (outcome == OUTCOME_ERROR) {
                    listener.onError(platform, Platform.ACTION_SHARE, new Exception("share failed"));
                } else {
                    listener.onCancel(platform, Platform.ACTION_SHARE);
                }
            }
        });
    }

    /**
     * A test's own call: the next share ends with outcome (OUTCOME_...) on platformName (e.g.
     * "Wechat", "WechatMoments", "QQ"; null for the default).
     */
    public static synchronized void chooseOutcomeForTest(int outcome, String platformName) {
        nextOutcome = outcome;
        nextPlatform = platformName;
    }

    /** What the last share showed: platform, title, titleUrl, text, imageUrl, url, comment; or null. */
    public static synchronized Map<String, String> getLastShown() {
        return lastShown;
    }
}
