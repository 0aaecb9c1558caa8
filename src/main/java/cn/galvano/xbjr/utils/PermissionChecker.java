/*
 * Reports whether any of a set of permissions is currently denied to the app. It holds the
 * application context, so no activity is kept alive by this object.
 */
package cn.galvano.xbjr.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * 检查应用权限情况
 */
public class PermissionChecker {

    private final Context appContext;

    public PermissionChecker(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * 表示权限集合是否包含任何或多个被禁止的权限，限于危险权限
     */
    public boolean isAnyPermissionDenied(String... permissions) {
        // Stops at the first denied permission; an empty argument list returns false.
        boolean anyDenied = false;
        for (String permission : permissions) {
            if (isPermissionDenied(permission)) {
                anyDenied = true;
                break;
            }
        }
        return anyDenied;
    }

    private boolean isPermissionDenied(String permission) {
        // Only PERMISSION_DENIED counts as denied; any other result is treated as granted.
        return PackageManager.PERMISSION_DENIED == ContextCompat.checkSelfPermission(appContext, permission);
    }
}
