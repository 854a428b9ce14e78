/*
 * Long-click handler that only returns true, which marks the long press as consumed so no click
 * fires after it.
 */
package com.solvoza.jiangtan.fragment;

import android.view.View;

final class SettingLongClickListener implements View.OnLongClickListener {
	final SettingFragment fragment;

	SettingLongClickListener(SettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onLongClick(View paramView) {
		return true;
	}
}
