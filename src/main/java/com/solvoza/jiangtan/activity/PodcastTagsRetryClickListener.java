/*
 * Retries the tag request. It shows the progress bar, hides the content and fetches the tag list
 * again with the shared dataCallback, whose onFinish shows the content again.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import com.solvoza.lib.ApiConfigImpl;

/**
* Click listener to retry
*/
final class PodcastTagsRetryClickListener implements View.OnClickListener {
	final PodcastTagsActivity activity;

	PodcastTagsRetryClickListener(PodcastTagsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.progressBar.setVisibility(View.VISIBLE);
		activity.contentView.setVisibility(View.INVISIBLE);
		ApiConfigImpl.getClient().fetchTagList(activity, this.activity.dataCallback);
	}
}
