/*
 * Runnable that marks the activity's pull-to-refresh list as done refreshing, which hides its
 * indicator.
 */
package com.solvoza.jiangtan.activity;

final class RefreshCompleteRunnable implements Runnable {
    final ClassifyAlbumNewListActivity activity;

    RefreshCompleteRunnable(ClassifyAlbumNewListActivity classifyalbumnewlistactivity) {
        activity = classifyalbumnewlistactivity;
    }

    @Override
    public final void run() {
        activity.pullToRefreshList.onRefreshComplete();
    }
}
