/*
 * On click, deletes the captured track through the data manager together with the activity's
 * current album, not an album built from the track.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import com.lannorix.lib.api2.model.Track;

final class TrackActionClickListener implements View.OnClickListener {
	final DownloadedAblumActivity activity;
	final Track track;

	TrackActionClickListener(DownloadedAblumActivity activity,
			Track track) {
		this.activity = activity;
		this.track=track;
	}

	@Override
	public final void onClick(View view) {
		this.activity.downloadDataManager.deleteTrack(this.track,
				this.activity.album);
	}
}
