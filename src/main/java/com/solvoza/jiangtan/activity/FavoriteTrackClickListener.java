/*
 * Passes the liked track at the captured position to likeTrack, then sets mobile play enabled. The
 * track is read from likedTracks at click time, not at construction.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import com.lannorix.lib.api2.model.Track;
import com.solvoza.jiangtan.LannoRixApplication;

final class FavoriteTrackClickListener implements View.OnClickListener {
	final FavoriteActivity activity;
	final int position;

	FavoriteTrackClickListener(FavoriteActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
        Track track = this.activity.likedTracks.get(position);
        this.activity.likeTrack(track);
        LannoRixApplication.setMobilePlayEnabled(true);

	}
}
