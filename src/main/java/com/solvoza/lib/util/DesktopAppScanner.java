/*
 * Finds which of a fixed set of package names are installed and returns their labels and icons as
 * AppInfo objects. It also saves the matched names, each followed by ";", under "desktop_app" in
 * the "desktop_app" preferences.
 */
package com.solvoza.lib.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.lannorix.lib.api2.model.AppInfo;
import com.solvoza.jiangtan.business.storage.AppSettings;
import com.solvoza.jiangtan.business.storage.PrefsEditor;

import java.util.ArrayList;
import java.util.List;

public final class DesktopAppScanner {
    /**
     * The list's order sets the order of the returned list and of the saved string.
     */
    static List<String> radioAppPackages;

    static {
        radioAppPackages = new ArrayList<String>();
        radioAppPackages.add("com.itings.myradio");
        radioAppPackages.add("com.yibasan.lizhifm");
        radioAppPackages.add("baby.qingting.qtradio");
        radioAppPackages.add("com.ximalaya.ting.android");
        radioAppPackages.add("InternetRadio.all");
    }

    /**
     * Returns null for a null context and an empty list when nothing matches.
     */
    public static List<AppInfo> getInstalledRadioApps(Context context) {
        if (context == null) {
            return null;
        }
        PackageManager packageManager = context.getPackageManager();
        // This flag also lists apps that were removed but whose data was kept, so such packages
        // can match too.
        List<ApplicationInfo> apps = packageManager.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
        List<AppInfo> appInfoList = new ArrayList<>();
        StringBuffer packageNames = new StringBuffer();
        // The outer loop runs over the known names, so results follow list order and not install
        // order. Each name is compared with every installed package.
        for (String appPackage : radioAppPackages) {
            for (ApplicationInfo info : apps) {
                String packageName = info.packageName;
                if (appPackage.equals(packageName)) {
                    String name = info.loadLabel(packageManager).toString();
                    Drawable icon = info.loadIcon(packageManager);
                    appInfoList.add(new AppInfo(packageName, icon, name));
                    // Each match adds its name and a trailing separator, so two matches "a" and
                    // "b" give "a;b;".
                    packageNames.append(packageName + ";");
                }
            }
        }
        // The value is written only when something matched, so a scan with no matches leaves any
        // saved value as it was.
        if (packageNames.length() != 0) {
            PrefsEditor editor = AppSettings.getPrefs("desktop_app");
            editor.putString("desktop_app", packageNames.toString());
            editor.apply();
        }
        return appInfoList;
    }

}
