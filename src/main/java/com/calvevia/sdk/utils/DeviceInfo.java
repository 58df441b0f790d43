/*
 * Wraps a Context to read the app's own version name from the PackageManager; instance builds a
 * new wrapper on every call and caches nothing.
 */
package com.calvevia.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class DeviceInfo {
    private final Context context;

    private DeviceInfo(Context context) {
        this.context = context;
    }

    public static DeviceInfo instance(Context context) {
        return new DeviceInfo(context);
    }

    public String getVersionName() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // NameNotFoundException is swallowed, so callers get an empty string instead of an
            // exception.
            return "";
        }
    }
}
