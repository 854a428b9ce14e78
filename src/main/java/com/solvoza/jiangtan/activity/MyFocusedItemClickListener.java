/*
 * Opens a recommended podcaster's home page when a recommendation row is clicked. The row is
 * looked up in focusedPodcasts by its index, and the podcast's id and real name are copied into a
 * Podcaster. itemCount is then reset and two events are logged: a statistics event, and an
 * EventTracker event carrying the index, "podcast" and the id. Last, PodcastHomePageActivity is
 * started with the id.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;
import android.widget.AdapterView;

import com.lannorix.statistics.EventTracker;
import com.lannorix.lib.api2.model.Podcaster;
import com.lannorix.lib.api2.model2.PodCastHotEntityList;
import com.solvoza.jiangtan.business.statistics.StatisticsUtils;

import java.util.ArrayList;

final class MyFocusedItemClickListener implements AdapterView.OnItemClickListener {
    MyFocusedItemClickListener(final MyFocusedCallback focusedCallBack) {
        super();
        this.listener = focusedCallBack;

    }

    /**
     * Reaches the activity through the callback that created this listener.
     */
    final MyFocusedCallback listener;

    @Override
    public final void onItemClick(final AdapterView<?> adapterView, final View view,
            final int index, final long id) {
        StatisticsUtils.logEvent(this.listener.activity, StatisticsUtils.StatEvent.UserCenterPage,
                "See_Recommendations");
        PodCastHotEntityList hotentityList = this.listener.activity.focusedPodcasts
                .get(index);
        Podcaster podcaster = new Podcaster();
        podcaster.setRealName(hotentityList.getPodCast().getReal_name());
        podcaster.setId(hotentityList.getPodCast().getId());
        // The index is a recommendation position, not a followed-list one: the followed list
        // (empty while recommendations show) is reloaded from page 1 with nothing to trim.
        listener.activity.itemCount = 0;
        // Example parameters for row 4 and podcaster id 57: "4", "podcast", "57".
        final ArrayList<String> eventParams = new ArrayList<String>();
        eventParams.add(String.valueOf(index));
        eventParams.add("podcast");
        eventParams.add(podcaster.getId() + "");
        EventTracker.logEvent(view.getContext(), "follow page", "podcast_clik",
                eventParams);
        PodcastHomePageActivity.start(this.listener.activity, podcaster.getId());
    }
}
