/*
 * Feeds the live channel request into LiveActivity. Success hides the empty view and stores the
 * channels, and errors show the empty state. Each onResponse call ends the pull refresh and shows
 * the list.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import com.lannorix.lib.api2.model2.LiveChannel;
import com.lannorix.lib.api2.reconstruct.AbstractListCallback;
import com.lannorix.lib.api2.reconstruct.ApiResponse;

import java.util.List;

final class LiveChannelCallback extends AbstractListCallback<LiveChannel> {

    final LiveActivity activity;

    LiveChannelCallback(LiveActivity liveactivity) {
        activity = liveactivity;
    }

    @Override
    public final void onSuccess(List<LiveChannel> list) {
        activity.emptyView.hideAll();
        // The list goes to LiveActivity.setChannels first and is then appended to channels, the
        // list the click listener shares with the application.
        LiveActivity.setChannels(activity, list);
        activity.channels.addAll(list);
    }

    @Override
    public final void onResponse(ApiResponse<List<LiveChannel>> apiresponse) {
        super.onResponse(apiresponse);
        activity.listView.setVisibility(View.VISIBLE);
        activity.listView.onRefreshComplete();
    }

    @Override
    public final void onError(int i, String s) {
        activity.emptyView.showEmptyState();
        super.onError(i, s);
    }
}
