/*
 * Opens the podcast tags screen from the "more" control. It first logs a cateRanksMoreClicked
 * event and a tag statistic, then passes the current tag, which can be null.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import com.lannorix.statistics.EventTracker;
import com.solvoza.jiangtan.business.statistics.StatisticsUtils;

final class PodcastTagsMoreClickListener implements View.OnClickListener {
    private final PodcastActivity activity;
    PodcastTagsMoreClickListener(PodcastActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        EventTracker.logEvent(v.getContext(), "podcast", "cateRanksMoreClicked", null);
        StatisticsUtils.logEvent(activity, StatisticsUtils.StatEvent.Podcast, "tag");
        PodcastTagsActivity.start(activity,activity.podcastTag);
    }

}
