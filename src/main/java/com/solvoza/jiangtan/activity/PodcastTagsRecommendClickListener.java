/*
 * Handles the recommend-all button. It logs a tag click with a fixed label and shows the button in
 * its pressed style. It then either returns to the calling PodcastActivity with result code 1 or
 * opens a new PodcastActivity.
 */
package com.solvoza.jiangtan.activity;

import android.content.Intent;
import android.view.View;

import com.lannorix.statistics.EventTracker;
import com.solvoza.jiangtan.R;

import java.util.ArrayList;

final class PodcastTagsRecommendClickListener implements View.OnClickListener {
	final PodcastTagsActivity activity;

	PodcastTagsRecommendClickListener(PodcastTagsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		ArrayList<String> stats = new ArrayList<String>();
		stats.add("全部推荐");
		EventTracker.logEvent(this.activity, "tag page", "tag_click", stats);
		
		this.activity.recommendAllButton.setTextColor(this.activity.getResources().getColor(R.color.white));
		this.activity.recommendAllButton.setBackgroundResource(R.drawable.bg_podcast_tag_recommend_pressed);
		// For any other fromPage value, including null, a new PodcastActivity starts and this page
		// stays open.
		if ("PodcastActivity".equals(this.activity.fromPage)) {
			this.activity.setResult(1);
			this.activity.finish();
		} else {
			Intent intent = new Intent(this.activity, PodcastActivity.class);
			this.activity.startActivity(intent);
		}
	}
}
