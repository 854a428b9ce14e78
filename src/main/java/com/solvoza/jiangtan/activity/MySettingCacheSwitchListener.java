/*
 * Receives an update-check result and, whatever it is, hides the settings screen's check progress
 * bar and clears UpdateChecker's listener so this callback does not stay registered.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import com.solvoza.lib.util.UpdateChecker;

final class MySettingCacheSwitchListener implements UpdateChecker.UpdateListener {
	MySettingCacheSwitchListener(final MySettingActivity settingActivity) {
		this.activity = settingActivity;
	}

	final MySettingActivity activity;

	@Override
	public final void onUpdateChecked(final boolean isNewVersion) {
		this.activity.checkProgressBar.setVisibility(View.GONE);
		UpdateChecker.getInstance().clearListener();
	}
}
