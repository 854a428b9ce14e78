/*
 * Dismisses the action bar's popup window on click, reaching the window through the stored action
 * bar each time it fires.
 */
package com.solvoza.jiangtan.common.widget;

import android.view.View;

final class ActionBarDismissListener implements View.OnClickListener {
	ActionBarDismissListener(DTActionBar actionBar) {
		this.actionBar = actionBar;
	}

	final DTActionBar actionBar;

	@Override
	public final void onClick(View v) {
		actionBar.popupWindow.dismiss();
	}
}
