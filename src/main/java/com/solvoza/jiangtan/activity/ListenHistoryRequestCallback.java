/*
 * Fills the listen-history screen's recommendation list on success. On failure, it switches the
 * screen to its empty-history layout.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;

import java.util.ArrayList;

final class ListenHistoryRequestCallback extends RequestCallback {

    final ListenHistoryActivity activity;

    ListenHistoryRequestCallback(ListenHistoryActivity listenhistoryactivity) {
        activity = listenhistoryactivity;
    }

    @Override
    public final void onResponse(ApiResult apiresult) {
        // The full result stays in recommendItems, while recommendations holds the subset
        // keepRandomFive returns. The click listener is set afterwards, so taps index into that
        // subset.
        activity.recommendItems = (ArrayList) apiresult.getData();
        activity.recommendations = ListenHistoryActivity.keepRandomFive(activity.recommendItems);

        activity.recommendAdapter.notifyDataSetChanged();
        activity.emptyLayout.hideAll();
        activity.recommendList.setOnItemClickListener(new ListenHistoryItemClickListener(this));
    }

    @Override
    public final void onFailure(ApiResult apiresult) {
        activity.clearButton.setVisibility(View.GONE);
        activity.historyList.setVisibility(View.GONE);
        activity.recommendLayout.setVisibility(View.GONE);
        activity.emptyHistoryLayout.setVisibility(View.VISIBLE);
        activity.recommendList.setVisibility(View.VISIBLE);
    }
}
