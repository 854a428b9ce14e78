/*
 * Logs a cateRanksClicked event with position "2", then routes through the URI router to the third
 * hot-rank entry's link, passing its title.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import com.lannorix.lib.api2.model.PodcastRecommend;
import com.lannorix.statistics.EventTracker;
import com.solvoza.lib.util.UriRouter;

import java.util.ArrayList;

final class PodcastHotRankThirdClickListener implements View.OnClickListener {
    final PodcastActivity activity;

    PodcastHotRankThirdClickListener(PodcastActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ArrayList<String> arrayList = new ArrayList<String>();
        arrayList.add("2");
        EventTracker.logEvent(v.getContext(), "podcast", "cateRanksClicked", arrayList);
        // Index 2 is read without checks, so recommend data with at least three hot ranks must be
        // loaded before a tap.
        PodcastRecommend pr = activity.recommend.getHotRanks().get(2);
        UriRouter.getInstance().navigate(activity, pr.getHref(), pr.getTitle());
    }

}
