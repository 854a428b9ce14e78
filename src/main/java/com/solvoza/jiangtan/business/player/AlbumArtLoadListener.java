/*
 * Places a bitmap that Universal Image Loader loaded without a target view into the album image
 * slot of the owning service's notification RemoteViews.
 */
package com.solvoza.jiangtan.business.player;

import android.graphics.Bitmap;
import android.util.Log;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.NonViewAware;
import com.solvoza.jiangtan.R;

final class AlbumArtLoadListener extends NonViewAware {
	AlbumArtLoadListener(NewPlayerService owner, String url, ImageSize targetSize,
			ViewScaleType scaleType) {
		super(url, targetSize, scaleType);
		this.owner = owner;
	}

	final NewPlayerService owner;

	@Override
	public final boolean setImageBitmap(Bitmap b) {
		try {
			this.owner.notificationViews.setImageViewBitmap(R.id.album_image, b);
		} catch (Exception ex) {
			Log.d("dhc", "updateNotificationContent " + ex);
		}
		// Returns true to report the image as set, even when setting it threw and the error was
		// only logged.
		return true;
	}
}
