/*
 * Writes debug logs for drag events from the add-channel grid, tagged with the activity's
 * className. It changes no state and does not reorder any list.
 */
package com.solvoza.jiangtan.activity;

import android.util.Log;

import org.askerov.dynamicgrid.DynamicGridView;

final class AddChannelDragListener implements DynamicGridView.OnDragListener {
	final AddChannelActivity activity;

	AddChannelDragListener(AddChannelActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDragStarted(int position) {
		Log.d(this.activity.className, (new StringBuilder("drag started at position ")).append(position).toString());
	}

	@Override
	public final void onDragPositionsChanged(int oldPosition, int newPosition) {
		// A move from slot 2 to slot 5 logs "drag item position changed from 2 to 5".
		Log.d(this.activity.className, String.format("drag item position changed from %d to %d", new Object[] { Integer.valueOf(oldPosition), Integer.valueOf(newPosition) }));
	}
}
