/*
 * Logs an "Upheader" event, slides the header up, then scrolls the album list by the header height
 * minus the list header height over 500 ms.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import com.solvoza.jiangtan.business.statistics.StatisticsUtils;

final class ScrollToHeaderClickListener implements View.OnClickListener {

    final ClassifyAlbumNewListActivity activity;

    ScrollToHeaderClickListener(ClassifyAlbumNewListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        StatisticsUtils.logEventWithParam(activity, activity.channelPage,
                activity.categoryTitle, "Upheader");
        activity.slideUpHeader();
        // For example, a 1680 px header and a 120 px list header scroll the list by 1560 px.
        activity.pullToRefreshList.getRefreshableView().smoothScrollBy(
                activity.headerView.getHeight() - activity.listHeader.getHeight(), 500);
    }
}
