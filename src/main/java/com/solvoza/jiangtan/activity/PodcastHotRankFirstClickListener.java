/*
 * Logs a cateRanksClicked event with position "0", then routes through the URI router to the first
 * hot-rank entry's link, passing its title.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import com.lannorix.lib.api2.model.PodcastRecommend;
import com.lannorix.statistics.EventTracker;
import com.solvoza.lib.util.UriRouter;

import java.util.ArrayList;

final class PodcastHotRankFirstClickListener implements View.OnClickListener {
    final PodcastActivity activity;

    PodcastHotRankFirstClickListener(PodcastActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ArrayList<String> arrayList = new ArrayList<String>();
        arrayList.add("0");
        EventTracker.logEvent(v.getContext(), "podcast", "cateRanksClicked", arrayList);
        // Index 0 is read without checks, so recommend data with at least one hot rank must be
        // loaded before a tap.
        PodcastRecommend pr = activity.recommend.getHotRanks().get(0);
        UriRouter.getInstance().navigate(activity, pr.getHref(), pr.getTitle());
    }

}
