// Stand-in for Bugly/Beta/Tinker (not served by a registry): a plain stand-in written for this app
// that lets the code run with no crash reporting, upgrade or patch service; only what the app calls.
package com.tencent.bugly.beta.interfaces;

/**
 * Told about hot-fix patches (none ever arrive here).
 */
public interface BetaPatchListener {

    void onPatchReceived(String patchFile);

    void onDownloadReceived(long savedLength, long totalLength);

    void onDownloadSuccess(String msg);

    void onDownloadFailure(String msg);

    void onApplySuccess(String msg);

    void onApplyFailure(String msg);

    void onPatchRollback();
}
