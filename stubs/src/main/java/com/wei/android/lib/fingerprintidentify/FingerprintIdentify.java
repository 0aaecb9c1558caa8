// Stand-in for FingerprintIdentify (not served by a registry): a device stand-in written for this
// app, with no fingerprint sensor unless a test enrols one; only what the app calls.
package com.wei.android.lib.fingerprintidentify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.wei.android.lib.fingerprintidentify.base.BaseFingerprint;

/**
 * The device's fingerprint sensor. By default there is none (isFingerprintEnable() is false). A
 * test enrols a finger with enrolForTest(true), then feeds touches with touchForTest(matches);
 * results reach the listener on the main thread. Wrong touches count the tries down
 * (onNotMatch(left)); the last one ends with onFailed(false). lockForTest(true) locks the sensor.
 */
public class FingerprintIdentify {

    private static boolean enrolled;
    private static boolean locked;

    /** The identification in progress, device-wide (one sensor). */
    private static FingerprintIdentify active;

    private BaseFingerprint.FingerprintIdentifyListener listener;
    private int maxTimes;
    private int failedTimes;

    public FingerprintIdentify(Context context) {
    }

    /** True when the device has a sensor with an enrolled finger. */
    public boolean isFingerprintEnable() {
        return enrolled;
    }

    public void startIdentify(int maxAvailableTimes, final BaseFingerprint.FingerprintIdentifyListener listener) {
        if (!enrolled || listener == null) {
            return;
        }
        if (locked) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onStartFailedByDeviceLocked();
                }
            });
            return;
        }
        this.listener = listener;
        this.maxTimes = maxAvailableTimes;
        this.failedTimes = 0;
        synchronized (FingerprintIdentify.class) {
            active = this;
        }
    }

    public void cancelIdentify() {
        synchronized (FingerprintIdentify.class) {
            if (active == this) {
                active = null;
            }
        }
        listener = null;
    }

    /** A test's own call: the device has (true) or has not (false) an enrolled finger. */
    public static synchronized void enrolForTest(boolean enrol) {
        enrolled = enrol;
        if (!enrol) {
            active = null;
            locked = false;
        }
    }

    /** A test's own call: locks (true) or unlocks the sensor; locking ends an identification. */
    public static void lockForTest(boolean lock) {
        FingerprintIdentify current;
        synchronized (FingerprintIdentify.class) {
            locked = lock;
            current = lock ? active : null;
            if (lock) {
                active = null;
            }
        }
        if (current != null && current.listener != null) {
            final BaseFingerprint.FingerprintIdentifyListener l = current.listener;
            post(new Runnable() {
                @Override
                public void run() {
                    l.onFailed(true);
                }
            });
        }
    }

    /**
     * A test's own call: a finger touches the sensor. Returns false when no identification is in
     * progress.
     */
    public static boolean touchForTest(boolean matches) {
        final FingerprintIdentify current;
        synchronized (FingerprintIdentify.class) {
            current = active;
            if (current == null || current.listener == null) {
                return false;
            }
        }
        final BaseFingerprint.FingerprintIdentifyListener l = current.listener;
        if (matches) {
            current.cancelIdentify();
            post(new Runnable() {
                @Override
                public void run() {
                    l.onSucceed();
                }
            });
            return true;
        }
        current.failedTimes++;
        final int left = current.maxTimes - current.failedTimes;
        if (left <= 0) {
            current.cancelIdentify();
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (left > 0) {
                    l.onNotMatch(left);
                } else {
                    l.onFailed(false);
                }
            }
        });
        return true;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
