/*
 * Logs a cateRanksClicked event with position "1", then routes through the URI router to the
 * second hot-rank entry's link, passing its title.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import com.lannorix.lib.api2.model.PodcastRecommend;
import com.lannorix.statistics.EventTracker;
import com.solvoza.lib.util.UriRouter;

import java.util.ArrayList;

final class PodcastHotRankSecondClickListener implements View.OnClickListener {
    final PodcastActivity activity;

    PodcastHotRankSecondClickListener(PodcastActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        ArrayList<String> arrayList = new ArrayList<String>();
        arrayList.add("1");
        EventTracker.logEvent(v.getContext(), "podcast", "cateRanksClicked", arrayList);
        // Index 1 is read without checks, so recommend data with at least two hot ranks must be
        // loaded before a tap.
        PodcastRecommend pr = activity.recommend.getHotRanks().get(1);
        UriRouter.getInstance().navigate(activity, pr.getHref(), pr.getTitle());
    }

}
