/*
 * Keeps the history adapter's selected list in step with one row's check box: checking adds the
 * track once, and unchecking removes one occurrence.
 */
package com.solvoza.jiangtan.adapters;

import android.widget.CompoundButton;

import com.lannorix.lib.api2.model.Track;

final class HistoryCheckListener implements CompoundButton.OnCheckedChangeListener {
	final HistoryExpandableAdapter adapter;
	final Track track;

	HistoryCheckListener(HistoryExpandableAdapter adapter, Track track) {
		this.adapter = adapter;
		this.track = track;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			// indexOf uses equals, so a rebind that checks an already-selected track adds nothing.
			if (adapter.selectedTracks.indexOf(track) < 0) {
				adapter.selectedTracks.add(this.track);
			}
		} else {
			adapter.selectedTracks.remove(this.track);
		}
	}
}
