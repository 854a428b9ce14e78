package com.solvoza.jiangtan.business.player;

import android.graphics.Bitmap;
import android.util.Log;

import com.solvoza.jiangtan.R;

final class AlbumArtLoadListener extends com.e.a.b.e.c_2 {
	AlbumArtLoadListener(NewPlayerService owner, String url, com.e.a.b.a.e targetSize,
			int albumArtLoadId) {
		super(url, targetSize, albumArtLoadId);
		this.owner = owner;
	}

	final NewPlayerService owner;

	@Override
	public final boolean a(Bitmap b) {
		// Failures are only logged, and true is returned whether or not the bitmap was set.
		try {
			this.owner.notificationViews.setImageViewBitmap(R.id.album_image, b);
		} catch (Exception ex) {
			Log.d("dhc", "updateNotificationContent " + ex);
		}
		return true;
	}
}
