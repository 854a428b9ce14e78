/*
 * Takes one track out of the offline list and redraws that list first. It then hands the track to
 * the data manager with an album built from the track.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;

final class DeleteTrackFromAlbumClickListener implements View.OnClickListener {
	final DownloadedAblumActivity activity;
	final Track track;

	DeleteTrackFromAlbumClickListener(DownloadedAblumActivity activity,
			Track track) {
		this.activity = activity;
		this.track=track;
	}

	@Override
	public final void onClick(View view) {
		this.activity.offlineTracks.remove(this.track);
		this.activity.offlineTrackAdapter.notifyDataSetChanged();

		// The album id is minus the absolute album id, so 7 becomes -7. The title comes from the
		// track.
		Album lostAlbum = new Album(0 - Math.abs(this.track.getAlbumId()));
		lostAlbum.setTitle(this.track.getTitle());
		this.activity.downloadDataManager.removeTrack(this.track, lostAlbum);
	}
}
