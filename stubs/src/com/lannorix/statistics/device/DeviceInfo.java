/*
 * Stand-in for device.DeviceInfo of the maker's own statistics library (com.lannorix.statistics),
 * which is not served. getChannel answers the distribution channel the app was given in its
 * manifest (application meta-data "UMENG_CHANNEL", the key the app's analytics use), or "" when
 * none was given.
 */
package com.lannorix.statistics.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class DeviceInfo {

    private static final String CHANNEL_KEY = "UMENG_CHANNEL";

    private DeviceInfo() {
    }

    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object value = info.metaData.get(CHANNEL_KEY);
                if (value != null) {
                    return String.valueOf(value);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // the app's own package is always found
        }
        return "";
    }
}
