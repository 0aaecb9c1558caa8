/*
 * Hooks into the Bugly Beta upgrade dialog lifecycle: each UILifecycleListener callback forwards
 * to a public method of its own that subclasses can override. Only the resume step does work,
 * writing the new version's name and file size into the dialog; the other hooks are empty.
 */
package cn.galvano.xbjr.utils;

import android.content.Context;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.bugly.beta.ui.UILifecycleListener;

public class UpgradeLifecycleListener implements UILifecycleListener<UpgradeInfo> {

    /**
     * Each override passes its arguments unchanged to the matching hook, except onResume, which
     * calls showUpgradeInfo.
     */
    @Override
    public void onCreate(Context context, View view, UpgradeInfo upgradeInfo) {
        handleCreate(context, view, upgradeInfo);
    }

    @Override
    public void onDestroy(Context context, View view, UpgradeInfo upgradeInfo) {
        handleDestroy(context, view, upgradeInfo);
    }

    @Override
    public void onPause(Context context, View view, UpgradeInfo upgradeInfo) {
        handlePause(context, view, upgradeInfo);
    }

    @Override
    public void onResume(Context context, View view, UpgradeInfo upgradeInfo) {
        // Runs on every resume, so the text is rewritten each time the upgrade dialog comes back
        // to the foreground.
        showUpgradeInfo(context, view, upgradeInfo);
    }

    @Override
    public void onStart(Context context, View view, UpgradeInfo upgradeInfo) {
        handleStart(context, view, upgradeInfo);
    }

    @Override
    public void onStop(Context context, View view, UpgradeInfo upgradeInfo) {
        handleStop(context, view, upgradeInfo);
    }

    // 参数对应升级弹窗中的控件
    public void handleCreate(Context context, View view, UpgradeInfo upgradeInfo) {

    }

    public void handleStart(Context context, View view, UpgradeInfo upgradeInfo) {

    }

    /**
     * The dialog view must contain a TextView tagged "beta_upgrade_info"; otherwise
     * findViewWithTag returns null and setText throws. With versionName "2.1.0" the first line
     * reads "最新版本: v2.1.0". The second line shows fileSize in bytes, turned by
     * Formatter.formatFileSize into a unit such as KB or MB.
     */
    public void showUpgradeInfo(Context context, View view, UpgradeInfo upgradeInfo) {

        TextView versionNameTv = (TextView) view.findViewWithTag("beta_upgrade_info");

        versionNameTv.setText("最新版本: v" + upgradeInfo.versionName + "\n"
                + "最新版本大小: " + Formatter.formatFileSize(context, upgradeInfo.fileSize));
    }

    public void handlePause(Context context, View view, UpgradeInfo upgradeInfo) {

    }

    public void handleStop(Context context, View view, UpgradeInfo upgradeInfo) {

    }

    public void handleDestroy(Context context, View view, UpgradeInfo upgradeInfo) {

    }
}
