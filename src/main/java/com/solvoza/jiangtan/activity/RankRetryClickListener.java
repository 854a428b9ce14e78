/*
 * Retries the rank page after a network error. It hides the no-network view, shows the progress
 * bar over hidden content and reloads the ranking for the period stored in rankPeriod.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

final class RankRetryClickListener implements View.OnClickListener {
	final RankActivity activity;

	RankRetryClickListener(RankActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.noNetworkView.setVisibility(View.INVISIBLE);
		this.activity.progressBar.setVisibility(View.VISIBLE);
		this.activity.contentView.setVisibility(View.INVISIBLE);
		this.activity.loadRank(this.activity.rankPeriod);
	}
}
