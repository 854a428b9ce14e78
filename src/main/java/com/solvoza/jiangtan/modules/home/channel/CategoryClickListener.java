/*
 * Reacts to a tap in a category grid that TeamCallback.onResponse built, recording it through two
 * separate analytics calls before opening the album list of the tapped category.
 */
package com.solvoza.jiangtan.modules.home.channel;

import android.view.View;
import android.widget.AdapterView;

import com.lannorix.lib.api2.model.Category;
import com.lannorix.statistics.EventTracker;
import com.solvoza.jiangtan.activity.ClassifyAlbumNewListActivity;
import com.solvoza.jiangtan.business.statistics.StatisticsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Click handler for grids built on the response path. It logs the title, then an event list of "hot",
 * title and id, and opens the category.
 */
final class CategoryClickListener implements AdapterView.OnItemClickListener
{
    final TeamCallback outer;
    final List categories;

    CategoryClickListener(TeamCallback teamCallback, List category2)
    {
        outer = teamCallback;
        categories = category2;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View callView, int index, long viewid)
    {
        Category category = (Category) categories.get(index);
        if (category != null)
        {
            // This call uses the fragment's activity as context, while the tracker call below uses
            // the tapped view's context.
            StatisticsUtils.logEvent(outer.fragment.getActivity(), StatisticsUtils.StatEvent.ChannelItemClick, category.getTitle());
            List list = new ArrayList();
            list.add("hot");
            // String concatenation turns a null title into the text "null"; a category titled
            // Songs with id 12 yields the list hot, Songs, 12.
            list.add("" + category.getTitle());
            list.add("" + category.getId());
            EventTracker.logEvent(callView.getContext(), "channel page", "channel_click", list);
            ClassifyAlbumNewListActivity.start(outer.fragment.getActivity(), category);
        }
    }
}
