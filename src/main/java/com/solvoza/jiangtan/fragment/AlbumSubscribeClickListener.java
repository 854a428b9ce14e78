/*
 * Handles taps on an album's subscribe control, taking the Album from the clicked view's tag. A
 * logged-out user is sent to the login guide, and a logged-in user gets a toggle request whose
 * result goes to AlbumSubscribeCallback2.
 */
package com.solvoza.jiangtan.fragment;

import android.view.View;

import com.lannorix.lib.api2.model.Album;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.activity.LoginGuideActivity;
import com.solvoza.jiangtan.business.task.AlbumSubscriptionToggle;

final class AlbumSubscribeClickListener implements View.OnClickListener{
	final CateAlbumRankFragment fragment;
	AlbumSubscribeClickListener(CateAlbumRankFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public final void onClick(View view) {
		Album album = (Album) view.getTag();
		// A view with a null tag does nothing in either branch.
		if (!LannoRixApplication.getInstance().isLoggedIn()) {
			if (album!=null) {
				LoginGuideActivity.launch(fragment.getActivity(), 1);
			}
			return;
		}else if (album != null) {
			AlbumSubscriptionToggle subscriptionToggle = new AlbumSubscriptionToggle(fragment.getActivity(), album, new AlbumSubscribeCallback2(this));
			subscriptionToggle.toggleSubscription();
		}
	}
}
