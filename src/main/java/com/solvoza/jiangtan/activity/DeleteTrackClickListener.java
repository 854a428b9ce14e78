/*
 * Removes the track at a fixed adapter position from the downloaded album. The data manager drops
 * it, the activity's list loses it, and the adapter redraws.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import com.lannorix.lib.api2.model.Track;

final class DeleteTrackClickListener implements View.OnClickListener {
	final DownloadedAblumActivity activity;
	final int position;

	DeleteTrackClickListener(DownloadedAblumActivity activity,
			int position) {
		this.activity = activity;
		this.position=position;
	}

	@Override
	public final void onClick(View view) {
		// The position is captured at construction, so this reads whatever track sits there at
		// click time.
		Track track = this.activity.albumTrackAdapter.getTrack(position);
		this.activity.downloadDataManager.removeTrack(track,
				this.activity.album);
		this.activity.albumTracks.remove(track);
		this.activity.albumTrackAdapter.notifyDataSetChanged();
	}
}
