package com.solvoza.jiangtan.activity;

import android.view.View;

final class MoreListenerRetryClickListener implements View.OnClickListener {
	MoreListenerRetryClickListener(final MoreListenerActivity moreListenerActivity) {
		this.activity = moreListenerActivity;
	}

	final MoreListenerActivity activity;

	@Override
	public final void onClick(final View view) {
		// Shows progress and makes the list INVISIBLE, so it keeps its space while reloading.
		this.activity.progressBar.setVisibility(View.VISIBLE);
		this.activity.pullToRefreshList.setVisibility(View.INVISIBLE);

		activity.loadPopular();

	}
}
