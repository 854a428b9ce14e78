/*
 * Runnable that tells the activity's pull-to-refresh list its refresh is complete, which hides the
 * indicator.
 */
package com.solvoza.jiangtan.activity;

final class LoadMoreCompleteRunnable implements Runnable {
    final ClassifyAlbumNewListActivity activity;

    LoadMoreCompleteRunnable(ClassifyAlbumNewListActivity classifyalbumnewlistactivity) {
        activity = classifyalbumnewlistactivity;
    }

    @Override
    public final void run() {
        activity.pullToRefreshList.onRefreshComplete();
    }
}
