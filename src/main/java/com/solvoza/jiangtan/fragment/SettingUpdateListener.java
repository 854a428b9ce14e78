/*
 * Shows the settings screen's new-version icon when the update check reports true; otherwise it
 * hides the icon, which keeps its space.
 */
package com.solvoza.jiangtan.fragment;

import android.view.View;

import com.solvoza.lib.util.UpdateChecker;

final class SettingUpdateListener implements UpdateChecker.UpdateListener {
	final SettingFragment fragment;

	SettingUpdateListener(SettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onUpdateChecked(boolean paramBoolean) {
		if (paramBoolean) {
			fragment.newIcon.setVisibility(View.VISIBLE);
		} else {
			fragment.newIcon.setVisibility(View.INVISIBLE);
		}
	}

}
