package com.solvoza.jiangtan.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class LivePullRefreshListener implements PullToRefreshBase.f<ListView> {

    final LiveActivity activity;

    LivePullRefreshListener(LiveActivity liveactivity) {
        activity = liveactivity;
    }

    @Override
    public final void a(PullToRefreshBase pulltorefreshbase) {
        activity.loadChannels();
    }

    @Override
    public final void b(PullToRefreshBase pulltorefreshbase) {
    }
}
