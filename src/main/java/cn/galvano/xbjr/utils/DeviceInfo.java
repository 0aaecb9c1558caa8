/*
 * Static reads of the system version, model and brand from Build, plus the ANDROID_ID setting read
 * through the application context from CommonUtils.
 */
package cn.galvano.xbjr.utils;

import android.os.Build;
import android.provider.Settings;

public class DeviceInfo {

    public static String getReleaseVersion() {
        return Build.VERSION.RELEASE;    //设备的系统版本
    }

    public static String getModel() {
        return Build.MODEL;    //设备型号
    }

    public static String getBrand() {
        return Build.BRAND;    //设备品牌
    }

    public static String getAndroidId() {
        return Settings.Secure.getString(CommonUtils.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);    //设备ANDROID_ID
    }
}
