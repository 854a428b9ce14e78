/*
 * Handles a tap on one recommendation item: it routes to the item's link with the item's title,
 * then logs a channel-page event built from the card index and the item index, so the fourth item
 * of the first card logs Recommend_Type0Seat3.
 */
package com.solvoza.jiangtan.modules.home.channel;

import android.view.View;

import com.lannorix.lib.api2.model.HomeRecommend;
import com.solvoza.jiangtan.business.statistics.StatisticsUtils;
import com.solvoza.lib.util.UriRouter;

final class RecommendClickListener implements View.OnClickListener
{
    final ChannelFragment fragment;
    final HomeRecommend recommend;
    final int type;//所属栏目的序号
    final int seat; //记录是哪个可点击的item

    RecommendClickListener(ChannelFragment fragment1, HomeRecommend recommend1, int type, int seat)
    {
        fragment = fragment1;
        recommend = recommend1;
        this.type = type;
        this.seat = seat;
    }

    @Override
    public final void onClick(View view)
    {
        String s = recommend.getHref();

        String s1 = recommend.getTitle();

        UriRouter.getInstance();
        UriRouter.navigate(fragment.getActivity(), s, s1);
        StatisticsUtils.logEvent(fragment.getActivity(), StatisticsUtils.StatEvent.ChannelPage, "Recommend_Type" + type + "Seat" + seat);
    }
}
