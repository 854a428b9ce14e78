/*
 * Loads the tag list for PodcastTagsActivity. A reply replaces the tags and reveals the tag
 * background and the recommend-all button, while a failure keeps both hidden. In either case
 * onFinish shows the content and hides the progress bar.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;

import java.util.ArrayList;

/**
* Podcast tags data callback
*/
final class PodcastTagsDataCallback extends RequestCallback {
	final PodcastTagsActivity activity;

	PodcastTagsDataCallback(PodcastTagsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure(ApiResult result) {
		// On failure the tag background and recommend button stay hidden, but content is still
		// shown.
		activity.progressBar.setVisibility(View.INVISIBLE);
		activity.backgroundImage.setVisibility(View.INVISIBLE);
		activity.recommendAllButton.setVisibility(View.INVISIBLE);
		activity.contentView.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onResponse(ApiResult result) {
		// A reply that arrives once the activity is finishing changes nothing.
		if (this.activity == null || this.activity.isFinishing()) {
			return;
		}
		ArrayList tags = (ArrayList)result.getData();
		// Clearing first means a retry replaces the tags instead of appending duplicates.
		activity.tags.clear();
		activity.tags.addAll(tags);
		activity.tagAdapter.notifyDataSetChanged();
		activity.backgroundImage.setVisibility(View.VISIBLE);
		activity.recommendAllButton.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onFinish(ApiResult result) {
		super.onFinish(result);
		activity.contentView.setVisibility(View.VISIBLE);
		activity.progressBar.setVisibility(View.INVISIBLE);
	}
}
