/*
 * Retry click for the podcast rank: shows the progress bar, hides the list and reloads;
 * PodcastRankLoadCallback.onFinish brings both views back.
 */
package com.solvoza.jiangtan.fragment;

import android.view.View;

final class PodcastPullCallback implements View.OnClickListener {
	final PodcastRankFragment fragment;

	PodcastPullCallback(PodcastRankFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View paramView) {
		fragment.progressBar.setVisibility(View.VISIBLE);
		fragment.refreshListView.setVisibility(View.INVISIBLE);
		fragment.loadRank();
	}
}
