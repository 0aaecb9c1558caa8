/*
 * Receives each stage of a patch download and apply from the Bugly BetaPatchListener callbacks and
 * writes a log line for it, at error level for failures.
 */
package cn.galvano.xbjr.utils;

import android.util.Log;

import com.tencent.bugly.beta.interfaces.BetaPatchListener;

/**
 * 热更新补丁各阶段的回调，只记日志（不提示用户重启）。
 */
public class PatchListener implements BetaPatchListener {

    private static final String TAG = "PatchListener";

    @Override
    public void onPatchReceived(String patchFile) {
        Log.i(TAG, "补丁下载地址: " + patchFile);
    }

    @Override
    public void onDownloadReceived(long savedLength, long totalLength) {
        // Multiplying before dividing keeps integer precision, e.g. 512 of 2048 bytes gives 25; a
        // total of 0 gives 0 instead of dividing by zero.
        int percent = totalLength == 0 ? 0 : (int) (savedLength * 100 / totalLength);
        Log.i(TAG, "补丁下载进度: " + percent + "%");
    }

    @Override
    public void onDownloadSuccess(String msg) {
        Log.i(TAG, "补丁下载成功: " + msg);
    }

    @Override
    public void onDownloadFailure(String msg) {
        Log.e(TAG, "补丁下载失败: " + msg);
    }

    @Override
    public void onApplySuccess(String msg) {
        Log.i(TAG, "补丁应用成功: " + msg);
    }

    @Override
    public void onApplyFailure(String msg) {
        Log.e(TAG, "补丁应用失败: " + msg);
    }

    @Override
    public void onPatchRollback() {
        Log.i(TAG, "补丁回滚");
    }
}
