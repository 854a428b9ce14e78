/*
 * Loads recommendations for the listening history screen. On response it shows the entries chosen
 * by pickRandomFive from the returned list and wires up item clicks; on failure it shows the
 * no-network state and the empty-history layout.
 */
package com.solvoza.jiangtan.modules.home.danxingben;

import android.view.View;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.solvoza.jiangtan.activity.EmptyStateView;

import java.util.ArrayList;

final class ListenHistoryRequestCallback extends RequestCallback {

    final ListenHistoryFragment fragment;

    ListenHistoryRequestCallback(ListenHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(ApiResult result) {
        // Any exception in this block, including a failed cast of the data, is caught and dropped,
        // so the steps after the failing one are skipped.
        try {
            fragment.recommendSource = (ArrayList) result.getData();
            fragment.recommendEntities = ListenHistoryFragment.pickRandomFive(fragment.recommendSource);
            fragment.recommendAdapter.notifyDataSetChanged();
            fragment.emptyViewHelper.hideAll();
            // The click listener is set only after the entries are in place, because it reads
            // recommendEntities by position.
            fragment.recommendList.setOnItemClickListener(new ListenHistoryItemClickListener(this));
        } catch (Exception e) {
        }
    }

    @Override
    public final void onFailure(ApiResult result) {
        fragment.emptyViewHelper.setState(EmptyStateView.EmptyState.noNet);
        fragment.clearhistoryButton.setVisibility(View.GONE);
        fragment.listView.setVisibility(View.GONE);
        fragment.recommendLayout.setVisibility(View.GONE);
        fragment.historyEmptyLayout.setVisibility(View.VISIBLE);
        fragment.recommendList.setVisibility(View.VISIBLE);
    }

}
