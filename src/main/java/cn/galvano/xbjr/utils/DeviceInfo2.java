package cn.galvano.xbjr.utils;

import android.os.Build;

public class DeviceInfo2 {

    public static String getReleaseVersion() {
        return Build.VERSION.RELEASE;    //设备的系统版本
    }

    public static String getModel() {
        return Build.MODEL;    //设备型号
    }

    public static String getBrand() {
        return Build.BRAND;    //设备品牌
    }
}
