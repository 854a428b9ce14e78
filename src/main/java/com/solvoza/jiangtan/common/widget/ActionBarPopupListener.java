/*
 * Opens the action bar's drop menu using its stored column count and item click listener, then
 * sets the title view background to the up-corner drawable.
 */
package com.solvoza.jiangtan.common.widget;

import android.view.View;

import com.solvoza.jiangtan.R;

import java.util.ArrayList;

final class ActionBarPopupListener implements View.OnClickListener {
	ActionBarPopupListener(DTActionBar actionBar) {
		this.actionBar = actionBar;
	}

	final DTActionBar actionBar;

	@Override
	public final void onClick(View v) {
		int columns = actionBar.dropColumns;
		ArrayList items = actionBar.items;
		actionBar.showDropMenu(columns, actionBar.onItemClickListener);
		actionBar.titleView.setBackgroundResource(R.drawable.ic_action_bar_pupwindow_up_corner);
	}
}
