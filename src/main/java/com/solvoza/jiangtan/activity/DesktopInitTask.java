/*
 * Builds the list of apps for the desktop in the background. This app's own package, icon and
 * label come first, followed by any installed radio apps the scanner finds. The list goes to
 * MainActivity, a launcher shortcut is created when MainActivity says one is needed, desktop init
 * is finished, and then the "is_desktop_init" flag is written to the default preferences.
 */
package com.solvoza.jiangtan.activity;

import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;

import com.lannorix.lib.api2.image.BackgroundTask;
import com.lannorix.lib.api2.model.AppInfo;
import com.solvoza.jiangtan.business.storage.AppSettings;
import com.solvoza.lib.util.DesktopAppScanner;

import java.util.ArrayList;
import java.util.List;

final class DesktopInitTask extends BackgroundTask {

	DesktopInitTask(MainActivity activity) {
		super();
		this.activity = activity;
	}

	final MainActivity activity;

	@Override
	protected final Object doInBackground(final Object[] params) {
		final List<AppInfo> applicationInfos = new ArrayList<AppInfo>();
		ApplicationInfo applicationInfo = this.activity.getApplicationInfo();
		String packageName = applicationInfo.packageName;
		Drawable icon = applicationInfo.loadIcon(this.activity.getPackageManager());
		applicationInfos.add(new AppInfo(packageName, icon, applicationInfo.loadLabel(
				this.activity.getPackageManager()).toString()));

		final List<AppInfo> installedRadioApps = DesktopAppScanner.getInstalledRadioApps(this.activity);
		// A null or empty scan result leaves only this app's own entry in the list.
		if ((installedRadioApps != null) && (!installedRadioApps.isEmpty())) {
			applicationInfos.addAll(installedRadioApps);
		}
		MainActivity.addDesktopApps(this.activity, applicationInfos);
		if (MainActivity.needsLauncherShortcut(this.activity, "我的电台")) {
			MainActivity.createLauncherShortcut(this.activity, "我的电台");
		}
		MainActivity.finishDesktopInit(this.activity);
		// The flag is set last, after the shortcut and finishing steps have run.
		AppSettings.getInstance().getDefaultPrefs().putBoolean("is_desktop_init", true).commit();
		return null;
	}
}
