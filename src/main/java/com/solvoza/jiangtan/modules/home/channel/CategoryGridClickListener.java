/*
 * Reacts to a tap in a category grid that TeamCallback.onSuccess built: it tags the session with
 * the category id, logs which grid and cell were tapped, and opens that category's album list.
 */
package com.solvoza.jiangtan.modules.home.channel;

import android.view.View;
import android.widget.AdapterView;

import com.lannorix.lib.api2.model.Category;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.activity.ClassifyAlbumNewListActivity;
import com.solvoza.jiangtan.business.statistics.StatisticsUtils;

import java.util.List;

final class CategoryGridClickListener implements AdapterView.OnItemClickListener
{
    final TeamCallback outer;
    final List categories;
    /**
     * Grid number counted from 1, so position 4 in the second grid logs Channel_Type2_Seat4.
     */
    final int channelType;

    CategoryGridClickListener(TeamCallback teamCallback, List category2, int i)
    {
        outer = teamCallback;
        categories = category2;
        channelType = i;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View paramAnonymousView, int position, long id)
    {
        Category category = (Category) categories.get(position);
        // A null entry makes the tap do nothing.
        if (category != null)
        {
            LannoRixApplication.getInstance().setSessionTag(String.valueOf(category.getId()));
            StatisticsUtils.logEvent(outer.fragment.getActivity(), StatisticsUtils.StatEvent.ChannelPage, "Channel_Type" + channelType + "_Seat" + position);
            ClassifyAlbumNewListActivity.start(outer.fragment.getActivity(), category);
        }
    }
}
