/*
 * Reloads the live channels when the list is pulled down. Pulling up does nothing, so the list has
 * no load-more step.
 */
package com.solvoza.jiangtan.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class LivePullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final LiveActivity activity;

    LivePullRefreshListener(LiveActivity liveactivity) {
        activity = liveactivity;
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase pulltorefreshbase) {
        activity.loadChannels();
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase pulltorefreshbase) {
    }
}
