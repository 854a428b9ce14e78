/*
 * Opens the podcast home page for a tapped row of the podcast rank.
 */
package com.solvoza.jiangtan.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.lannorix.lib.api2.model.CustomRank;
import com.solvoza.jiangtan.activity.PodcastHomePageActivity;

final class PodcastRefreshListener implements AdapterView.OnItemClickListener {
	final PodcastRankFragment fragment;

	PodcastRefreshListener(PodcastRankFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> paramAdapterView,
			View paramView, int paramInt, long paramLong) {
		// The adapter position is one ahead of the contents index: position 1 reads
		// contents.get(0).
		CustomRank.Content content = fragment.contents
				.get(-1 + paramInt);
		PodcastHomePageActivity.start(fragment.getActivity(), content.getId());
	}
}
