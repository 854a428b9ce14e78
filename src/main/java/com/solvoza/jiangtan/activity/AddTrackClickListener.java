/*
 * On click, deletes the captured track through the activity's download data manager, pairing it
 * with an album built from the track's own fields rather than the screen's album.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;

final class AddTrackClickListener implements View.OnClickListener {
	final DownloadedAblumActivity activity;
	final Track track;

	AddTrackClickListener(DownloadedAblumActivity activity,
			Track track) {
		this.activity = activity;
		this.track=track;
	}

	@Override
	public final void onClick(View view) {
		// The album id is minus the absolute album id, so it is never positive: album ids 42 and
		// -42 both give -42.
		Album lostAlbum = new Album(0 - Math.abs(this.track.getAlbumId()));
		lostAlbum.setTitle(this.track.getTitle());
		this.activity.downloadDataManager.deleteTrack(this.track, lostAlbum);
	}
}
