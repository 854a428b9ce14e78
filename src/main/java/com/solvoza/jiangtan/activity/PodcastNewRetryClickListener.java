/*
 * Retries loading new albums. It shows the progress bar, hides the list and requests the current
 * pageIndex again with the activity's shared dataCallback, whose onFinish makes the list visible
 * again.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import com.solvoza.lib.ApiConfigImpl;

/**
* Click listener to retry
*/
final class PodcastNewRetryClickListener implements View.OnClickListener {
	final PodcastNewActivity activity;

	PodcastNewRetryClickListener(PodcastNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.progressBar.setVisibility(View.VISIBLE);
		activity.listView.setVisibility(View.INVISIBLE);
		ApiConfigImpl.getClient().fetchNewAlbums(activity, this.activity.dataCallback, this.activity.pageIndex);
	}
}
