/*
 * Returns a device identifier: ANDROID_ID when it is usable, otherwise a random id that is
 * generated once, stored in private SharedPreferences and read back on later calls. The instance
 * holds only a context, so each call repeats the lookup.
 */
package cn.galvano.xbjr.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 设备标识：优先 ANDROID_ID，取不到时生成一个 UUID 存进 SharedPreferences，之后一直复用。
 */
public class DeviceIdProvider {

    private static final String PREFS_NAME = "device_id_provider";
    private static final String KEY_UUID = "device_uuid";
    /**
     * 部分老设备上所有机器都返回这个值，不能当唯一标识
     */
    private static final String BROKEN_ANDROID_ID = "9774d56d682e549c";

    private final Context context;

    private DeviceIdProvider(Context context) {
        // Holding the application context keeps a shorter-lived context, such as an activity, from
        // being kept alive by this object.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static DeviceIdProvider create(Context context) {
        return new DeviceIdProvider(context);
    }

    /**
     * @return 稳定的设备 id；出错时返回 ""
     */
    public String getDeviceId() {
        try {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // An empty id or the listed value falls through to the stored id.
            if (!TextUtils.isEmpty(androidId) && !BROKEN_ANDROID_ID.equals(androidId)) {
                return androidId;
            }
            SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            String uuid = sp.getString(KEY_UUID, null);
            if (TextUtils.isEmpty(uuid)) {
                // A UUID without its hyphens is 32 hex characters.
                uuid = UUID.randomUUID().toString().replace("-", "");
                // apply() writes in the background; the new value is returned right away, and
                // later calls read it back from the same preferences.
                sp.edit().putString(KEY_UUID, uuid).apply();
            }
            return uuid;
        } catch (Exception e) {
            return "";
        }
    }
}
