package com.solvoza.jiangtan.activity;

/**
 * Wraps the grid's onRefreshComplete() call so it can be posted and run later.
 */
final class ConcernsRefreshEndRunnable implements Runnable {

    final ConcernsActivity activity;

    ConcernsRefreshEndRunnable(ConcernsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.pullRefreshGrid.onRefreshComplete();
    }
}
