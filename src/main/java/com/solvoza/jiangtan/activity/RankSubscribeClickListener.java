package com.solvoza.jiangtan.activity;

import android.content.Context;
import android.view.View;

import com.lannorix.lib.api2.model.Album;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.lib.ApiConfigImpl;

final class RankSubscribeClickListener implements View.OnClickListener {
	final RankActivity activity;

	RankSubscribeClickListener(RankActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// The album comes from the clicked view's tag and is kept in currentAlbum; each request's
		// callback is given it, so a later click does not change which album the reply updates.
		this.activity.currentAlbum = (Album)view.getTag();
		// Logged-out users go to the login guide with the album id; a null tag does nothing.
		if (!LannoRixApplication.getInstance().isLoggedIn()) {
			if (this.activity.currentAlbum != null) {
				LoginGuideActivity.launch(activity, this.activity.currentAlbum
						.getId());
			}
		} else if (this.activity.currentAlbum != null) {
			if (this.activity.currentAlbum.isSubscribed()) {
				ApiConfigImpl.getClient().cancelAlbumSubscription((Context) this.activity, (long) this.activity.currentAlbum
						.getId(), new RankUnsubscribeCallback(this.activity, this.activity.currentAlbum));
			} else {
				ApiConfigImpl.getClient().subscribeAlbum((Context) this.activity, (long) this.activity.currentAlbum
						.getId(), new RankSubscribeCallback(this.activity, this.activity.currentAlbum));
			}
		}
	}
}
