package com.solvoza.jiangtan.fragment;

import android.view.View;

/**
 * The action bar's back button on the track details: closes the details page.
 */
final class TrackDetailBackClickListener implements View.OnClickListener {
	final TrackDetailFragment fragment;

	TrackDetailBackClickListener(TrackDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		fragment.closeDetail();
	}
}
