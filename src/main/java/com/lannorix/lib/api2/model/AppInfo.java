/*
 * Immutable snapshot of one installed app. The package name, icon and label are fixed at
 * construction and are only read afterwards.
 */
package com.lannorix.lib.api2.model;

import android.graphics.drawable.Drawable;

/**
 * 手机上已安装的电台应用
 */
public class AppInfo {

	private final String packageName;
	/**
	 * Holds the passed Drawable itself, so the icon object is shared with the caller.
	 */
	private final Drawable icon;
	private final String label;

	public AppInfo(String packageName, Drawable icon, String label) {
		this.packageName = packageName;
		this.icon = icon;
		this.label = label;
	}

	public String getPackageName() {
		return packageName;
	}

	public Drawable getIcon() {
		return icon;
	}

	public String getLabel() {
		return label;
	}
}
