/*
 * Logs an "Upheader" event and moves the album list to position 2 without sliding the header.
 */
package com.solvoza.jiangtan.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

import com.solvoza.jiangtan.business.statistics.StatisticsUtils;

final class ScrollToSecondItemClickListener implements View.OnClickListener {

    final ClassifyAlbumNewListActivity activity;

    ScrollToSecondItemClickListener(ClassifyAlbumNewListActivity activity) {
        this.activity = activity;
    }

    @Override
    @TargetApi(11)
    public final void onClick(View v) {
        StatisticsUtils.logEventWithParam(activity, activity.channelPage,
                activity.categoryTitle, "Upheader");
        // From API 11 on, the list scrolls smoothly to position 2 with its top offset by the list
        // header height minus 2 px; older versions jump there with setSelection, which takes no
        // offset.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            activity.pullToRefreshList.getRefreshableView().smoothScrollToPositionFromTop(
                    2, activity.listHeader.getHeight() - 2);
        } else {
            activity.pullToRefreshList.getRefreshableView().setSelection(2);
        }
    }
}
