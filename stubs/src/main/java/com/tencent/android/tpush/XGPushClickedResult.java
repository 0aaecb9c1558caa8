// Stand-in for the XG push SDK (not served by a registry): a plain stand-in written for this app
// that lets the code run with no push service; only what the app calls.
package com.tencent.android.tpush;

/**
 * The notification a user tapped to open an activity.
 */
public class XGPushClickedResult {

    private final String title;
    private final String content;
    private final String customContent;

    public XGPushClickedResult(String title, String content, String customContent) {
        this.title = title;
        this.content = content;
        this.customContent = customContent;
    }

    public String getContent() {
        return content;
    }

    /** The notification's custom JSON. */
    public String getCustomContent() {
        return customContent;
    }
}
