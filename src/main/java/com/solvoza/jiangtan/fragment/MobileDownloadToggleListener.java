/*
 * On click, commits true for allow_mobile_network_download_and_play in the user_setting
 * preferences and clears the selected state of the fragment's save-data row.
 */
package com.solvoza.jiangtan.fragment;

import android.view.View;

import com.solvoza.jiangtan.business.storage.AppSettings;

final class MobileDownloadToggleListener implements View.OnClickListener {
	final SettingFragment fragment;

	MobileDownloadToggleListener(SettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View paramView) {
		// Every click writes true; the value is not toggled.
		AppSettings.getPrefs("user_setting").putBoolean("allow_mobile_network_download_and_play", true).commit();
		fragment.saveDataLayout.setSelected(false);
	}
}
