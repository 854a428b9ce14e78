/*
 * Ends the refresh state of the pull-to-refresh view it was given. The rank list's pull-up
 * listener posts it 1000 ms after showing its no-network warning.
 */
package com.solvoza.jiangtan.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class NoNetStopTask implements Runnable {
    final ListenRankRefreshListener owner;
    final PullToRefreshBase refreshView;

    NoNetStopTask(ListenRankRefreshListener o, PullToRefreshBase rv) {
        owner = o;
        refreshView = rv;
    }

    @Override
    public final void run() {
        refreshView.onRefreshComplete();
    }
}
