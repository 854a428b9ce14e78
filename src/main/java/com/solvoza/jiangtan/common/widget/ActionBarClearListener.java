/*
 * Clears the action bar's search editor text and hides its clear button in one click, so the
 * button is gone once nothing is left to clear.
 */
package com.solvoza.jiangtan.common.widget;

import android.view.View;

final class ActionBarClearListener implements View.OnClickListener {
	ActionBarClearListener(DTActionBar actionBar) {
		this.actionBar = actionBar;
	}

	final DTActionBar actionBar;

	@Override
	public final void onClick(View v) {
		actionBar.searchEditor.setText("");
		actionBar.searchClearButton.setVisibility(View.GONE);
	}
}
