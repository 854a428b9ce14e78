package com.solvoza.jiangtan.activity;

import android.view.View;

import com.solvoza.lib.util.UpdateChecker;

final class MySettingSwitchListener implements UpdateChecker.UpdateListener {
	MySettingSwitchListener(final MySettingActivity settingActivity) {
		this.activity = settingActivity;
	}

	final MySettingActivity activity;

	@Override
	public final void onUpdateChecked(final boolean isNewVersion) {
	    if (isNewVersion) {
	        // Uses INVISIBLE rather than GONE, so the row keeps its layout when there is no
	        // update.
	        activity.newVersionIcon.setVisibility(View.VISIBLE);
	    } else {
	        activity.newVersionIcon.setVisibility(View.INVISIBLE);
	    }
	}
}
