// Stand-in for FingerprintIdentify (not served by a registry): a device stand-in written for this
// app, with no fingerprint sensor unless a test enrols one; only what the app calls.
package com.wei.android.lib.fingerprintidentify.base;

/**
 * Holds the listener type of an identification.
 */
public abstract class BaseFingerprint {

    public interface FingerprintIdentifyListener {

        /** The finger matched. */
        void onSucceed();

        /** The finger did not match; availableTimes tries are left. */
        void onNotMatch(int availableTimes);

        /** Identification ended without a match: tries used up (false) or the sensor locked (true). */
        void onFailed(boolean isDeviceLocked);

        /** Identification could not start because the sensor is locked. */
        void onStartFailedByDeviceLocked();
    }
}
