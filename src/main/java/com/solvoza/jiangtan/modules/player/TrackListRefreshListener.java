/*
 * Maps pull-to-refresh gestures on the track list to paging through the activity's player
 * controller. Pulling down loads the previous page and pulling up loads the next. Without a
 * controller, either gesture does nothing.
 */
package com.solvoza.jiangtan.modules.player;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 列表刷新监听器
 */
final class TrackListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    
    private final PlayerTrackListActivity activity;
    
    TrackListRefreshListener(PlayerTrackListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (activity.playerController != null) {
            activity.playerController.loadPreviousPage();
        }
    }
    
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (activity.playerController != null) {
            activity.playerController.loadNextPage();
        }
    }
}
