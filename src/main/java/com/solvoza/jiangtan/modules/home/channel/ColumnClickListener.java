/*
 * Handles the more link on a column card: it routes to the column's link with the column's title,
 * then logs a channel-page event naming the card, such as Recommend_Type1Button for the second
 * card.
 */
package com.solvoza.jiangtan.modules.home.channel;

import android.view.View;

import com.lannorix.lib.api2.model.Column;
import com.solvoza.jiangtan.business.statistics.StatisticsUtils;
import com.solvoza.lib.util.UriRouter;

final class ColumnClickListener implements View.OnClickListener
{
    final ChannelFragment fragment;
    final Column column;
    final int position;  //记录是第几个layout click事件

    ColumnClickListener(ChannelFragment fragment1, Column column1, int position)
    {
        fragment = fragment1;
        column = column1;
        this.position = position;
    }

    @Override
    public final void onClick(View paramAnonymousView)
    {
        UriRouter.getInstance();
        UriRouter.navigate(fragment.getActivity(), column.getHref(), column.getTitle());
        StatisticsUtils.logEvent(fragment.getActivity(), StatisticsUtils.StatEvent.ChannelPage, "Recommend_Type" + position + "Button");
    }
}
