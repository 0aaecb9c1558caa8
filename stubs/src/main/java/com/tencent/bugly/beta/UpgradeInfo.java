// Stand-in for Bugly/Beta/Tinker (not served by a registry): a plain stand-in written for this app
// that lets the code run with no crash reporting, upgrade or patch service; only what the app calls.
package com.tencent.bugly.beta;

/**
 * A newer version of the app on offer.
 */
public class UpgradeInfo {

    public String title = "";
    public String newFeature = "";
    public String versionName = "";
    public int versionCode;
    public long fileSize;
    public String apkUrl = "";
    public long publishTime;

    public UpgradeInfo() {
    }

    public UpgradeInfo(String versionName, long fileSize) {
        this.versionName = versionName;
        this.fileSize = fileSize;
    }
}
