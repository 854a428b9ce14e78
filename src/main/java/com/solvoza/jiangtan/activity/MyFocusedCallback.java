/*
 * Handles the recommendation request for MyFocusedActivity. The response stores the podcast list
 * and keeps the subset from MyFocusedActivity.trimRandomly in focusedPodcasts for focusAdapter. It
 * also installs the click listener that opens a chosen podcaster. A failure shows the no-network
 * state, and onFinish then shows the empty view and the recommendations while hiding the other
 * list.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;

import java.util.List;

final class MyFocusedCallback extends RequestCallback {

    MyFocusedCallback(MyFocusedActivity myfocusactivity) {
        super();
        this.activity = myfocusactivity;
    }

    final MyFocusedActivity activity;

    @Override
    public final void onFailure(final ApiResult apiResult) {
        this.activity.emptyHelper.setState(EmptyStateView.EmptyState.noNet);
        this.activity.emptyView.setVisibility(View.GONE);
        this.activity.focusedLayout.setVisibility(View.GONE);
        this.activity.listView.setVisibility(View.GONE);
        this.activity.recommendListView.setVisibility(View.VISIBLE);

    }

    @Override
    public final void onResponse(final ApiResult apiResult) {
        this.activity.podcastList = (List) apiResult.getData();
        this.activity.focusedPodcasts = MyFocusedActivity
                .trimRandomly(this.activity.podcastList);
        this.activity.focusAdapter.notifyDataSetChanged();
        // The click listener is installed only after a response, so clicks index into the
        // focusedPodcasts that was just built.
        this.activity.recommendListView
                .setOnItemClickListener(new MyFocusedItemClickListener(this));
    }

    @Override
    public final void onFinish(ApiResult apiResult) {
        super.onFinish(apiResult);
        // Hides the followed list and shows the empty and recommendation views, reversing what
        // onFailure hid.
        this.activity.emptyHelper.hideAll();
        this.activity.listView.setVisibility(View.GONE);
        this.activity.emptyView.setVisibility(View.VISIBLE);
        this.activity.focusedLayout.setVisibility(View.VISIBLE);
        this.activity.recommendListView.setVisibility(View.VISIBLE);
    }
}
