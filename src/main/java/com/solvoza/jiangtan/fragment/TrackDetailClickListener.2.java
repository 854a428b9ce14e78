package com.solvoza.jiangtan.fragment;

import android.view.View;

/**
 * Click handler that only forwards to TrackDetailFragment.access$2100.
 */
final class TrackDetailClickListener implements View.OnClickListener{
	private final TrackDetailFragment fragment;
	TrackDetailClickListener(TrackDetailFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public final void onClick(View view){
		TrackDetailFragment.access$2100(fragment);
		return;
	}
}
