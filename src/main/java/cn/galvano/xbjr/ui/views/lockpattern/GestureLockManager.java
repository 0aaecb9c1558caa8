/*
 * Counts started activities across the app to detect a return from background. init registers the
 * one shared instance for lifecycle callbacks. onActivityStopped marks background when the count
 * hits zero outside a configuration change. The next onActivityStarted that brings the count back
 * to one sets MyApplication.ISONBecameForeground and calls the listener. The first launch never
 * triggers the listener, because inBackground starts false.
 */
package cn.galvano.xbjr.ui.views.lockpattern;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import cn.galvano.xbjr.MyApplication;

/**
 * 监听应用前后台切换：按已 start 的 Activity 计数，
 * 计数从 0 变 1 且之前确实进入过后台时，认为应用回到前台，
 * 置 MyApplication.ISONBecameForeground 并通知监听者（由它决定是否弹手势/指纹解锁）。
 */
public class GestureLockManager implements Application.ActivityLifecycleCallbacks {

    public interface GestureListener {
        void onAppForeground();
    }

    private static GestureLockManager instance;

    private GestureListener gestureListener;
    private int startedCount;
    /**
     * 首次启动不算“回到前台”，只有计数降到 0 之后才置 true
     */
    private boolean inBackground;

    private GestureLockManager() {
    }

    public static synchronized void init(Application application) {
        // Registering only on first creation keeps a repeated init from receiving each callback
        // twice and double-counting.
        if (instance == null) {
            instance = new GestureLockManager();
            application.registerActivityLifecycleCallbacks(instance);
        }
    }

    /**
     * 需先调用 init，否则返回 null
     */
    public static GestureLockManager getInstance() {
        return instance;
    }

    public void setGestureListener(GestureListener gestureListener) {
        this.gestureListener = gestureListener;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        // For example, pressing Home takes the count from 1 to 0 and sets inBackground; on return
        // the count goes from 0 to 1 and the listener fires once. Moving between two activities
        // starts the new one before the old one stops, so the count stays above zero.
        if (startedCount == 1 && inBackground) {
            inBackground = false;
            MyApplication.ISONBecameForeground = true;
            if (gestureListener != null) {
                gestureListener.onAppForeground();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The floor at zero keeps the count from going negative if a stop arrives without a
        // matching start.
        if (startedCount > 0) {
            startedCount--;
        }
        // 横竖屏切换时旧 Activity 先 stop 再重建，不算进入后台
        if (startedCount == 0 && !activity.isChangingConfigurations()) {
            inBackground = true;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
