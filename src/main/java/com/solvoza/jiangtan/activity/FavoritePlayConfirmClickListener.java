/*
 * Confirm button of the mobile-play dialog. It passes the track at the captured position to
 * likeTrack, then sets mobile play enabled through the application class.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import com.lannorix.lib.api2.model.Track;
import com.solvoza.jiangtan.LannoRixApplication;

final class FavoritePlayConfirmClickListener implements View.OnClickListener {
	final FavoriteItemClickListener outer;
	final int position;

	FavoritePlayConfirmClickListener(FavoriteItemClickListener outer, int position) {
		this.outer = outer;
		this.position=position;
	}
	@Override
	public final void onClick(View view) {
        Track track = this.outer.activity.tracks.get(position);
        this.outer.activity.likeTrack(track);
        LannoRixApplication.setMobilePlayEnabled(true);
	}
}
