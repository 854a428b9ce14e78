/*
 * Acts as the image loader's target for the play page's album cover. An arriving bitmap is drawn
 * into the album image, recorded with its track as current, and handed to the app as the share
 * bitmap. Nothing happens if the activity is null or finishing, or the fragment is detached.
 */
package com.solvoza.jiangtan.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.lannorix.lib.api2.model.Track;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

final class TrackCoverLoadListener extends ImageViewAware
{
	final PlayFragment playFragment;
	final Track track;

	TrackCoverLoadListener(PlayFragment fragment, ImageView imageview, Track coverTrack)
	{
		super(imageview);
		playFragment = fragment;
		track = coverTrack;
	}

	@Override
	protected final void setImageBitmapInto(Bitmap bitmap, View view)
	{
		if(playFragment.playerActivity == null)
			return;
		if(playFragment.playerActivity.isFinishing())
			return;
		if(playFragment.isDetached())
			return;
		// The same bitmap as last time is set directly without a fade, while a different one fades
		// in.
		if(playFragment.cachedCover == bitmap)
			playFragment.albumImage.setImageBitmap(bitmap);
		else
			com.solvoza.lib.util.ViewAnimUtil.fadeInBitmap(playFragment.playerActivity, playFragment.albumImage, bitmap);
		playFragment.cachedCover = bitmap;
		playFragment.currentTrack = track;
		playFragment.app.setShareBitmap(playFragment.cachedCover);
	}
}
