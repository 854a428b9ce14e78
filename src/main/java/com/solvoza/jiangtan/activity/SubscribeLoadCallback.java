/*
 * Loads recommended albums for the subscription screen. On response it keeps the full ranking,
 * picks a subset for display, refreshes the adapter and installs the item click listener; onFinish
 * then shows the empty and recommendation layouts.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import java.util.ArrayList;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model2.AlbumContentRankEntityList;

/**
 * 获取推荐数据的回调
 */
final class SubscribeLoadCallback extends RequestCallback {
    final MySubscribeActivity activity;

    SubscribeLoadCallback(MySubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResult apiResult) {
        // Unchecked cast: getData() must be an ArrayList of AlbumContentRankEntityList.
        activity.rankEntityList = (ArrayList<AlbumContentRankEntityList>) apiResult.getData();
        activity.recommendEntities = MySubscribeActivity.pickRandomFive(activity.rankEntityList);
        activity.recommendAdapter.notifyDataSetChanged();
        // A new click listener is set on every response, replacing the previous one.
        activity.recommendListView.setOnItemClickListener(new SubscribeItemClickListener(this));
    }

    @Override
    public void onFailure(ApiResult apiResult) {
        // On failure, the no-network state is shown and, of the four views, only the recommend
        // list stays visible.
        activity.emptyState.setState(EmptyStateView.EmptyState.noNet);
        activity.subscribeListView.setVisibility(View.GONE);
        activity.emptyLayout.setVisibility(View.GONE);
        activity.recommendLayout.setVisibility(View.GONE);
        activity.recommendListView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFinish(ApiResult apiResult) {
        super.onFinish(apiResult);
        // Hides the empty-state view and the subscription list and shows the empty and recommend
        // layouts.
        activity.emptyState.hideAll();
        activity.subscribeListView.setVisibility(View.GONE);
        activity.emptyLayout.setVisibility(View.VISIBLE);
        activity.recommendLayout.setVisibility(View.VISIBLE);
        activity.recommendListView.setVisibility(View.VISIBLE);
    }
}
