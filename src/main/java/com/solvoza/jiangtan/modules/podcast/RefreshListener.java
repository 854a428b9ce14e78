/*
 * Pull-to-refresh handler for the recommend list; it re-requests the columns without the loading
 * view, and RecommendDataCallback.onFinish ends the refresh.
 */
package com.solvoza.jiangtan.modules.podcast;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class RefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>
{

    public final void onRefresh(PullToRefreshBase<ListView> pulltorefreshbase)
    {
        fragment.loadColumns();
    }

    final RecommendPodcastFragment fragment;

    RefreshListener(RecommendPodcastFragment recommendpodcastfragment)
    {
        super();
    	fragment = recommendpodcastfragment;
    }
}
