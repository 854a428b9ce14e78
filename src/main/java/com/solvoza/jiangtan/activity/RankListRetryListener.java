/*
 * Retries loading the rank list. It shows the progress bar, hides the list and calls the
 * activity's loadRankList.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

final class RankListRetryListener implements View.OnClickListener {
	final RankListActivity activity;

	RankListRetryListener(RankListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.progressBar.setVisibility(View.VISIBLE);
		this.activity.listView.setVisibility(View.INVISIBLE);
		this.activity.loadRankList();
	}
}
