/*
 * Mirrors AutoExitManager updates into SettingFragment's views: the remaining-time label, whether
 * that label is shown, and the selected state of the auto-exit row.
 */
package com.solvoza.jiangtan.fragment;

import android.view.View;

import com.lannorix.lib.api2.image.FormatUtils;
import com.solvoza.lib.util.AutoExitManager;

final class AutoExitUpdateListener implements AutoExitManager.AutoExitCallback {
	final SettingFragment fragment;

	AutoExitUpdateListener(SettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onUpdate(boolean paramBoolean, int paramInt) {
		// Nothing is updated until the label view exists.
		if (fragment.autoExitValue != null) {
			// A count of 0 or less leaves the previous text in place.
			if (paramInt > 0) {
				fragment.autoExitValue.setText(FormatUtils.formatMinuteSecond(paramInt));
			}
			if (paramBoolean)
				fragment.autoExitValue.setVisibility(View.VISIBLE);
			else
				fragment.autoExitValue.setVisibility(View.GONE);
			fragment.autoExitLayout.setSelected(paramBoolean);
		}
	}
}
