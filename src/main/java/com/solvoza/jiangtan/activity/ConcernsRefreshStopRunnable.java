package com.solvoza.jiangtan.activity;

/**
 * Wraps the grid's onRefreshComplete() call so it can be posted and run later.
 */
final class ConcernsRefreshStopRunnable implements Runnable {

    final ConcernsActivity activity;

    ConcernsRefreshStopRunnable(ConcernsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.pullRefreshGrid.onRefreshComplete();
    }
}
