/*
 * Ends the pull-to-refresh indicator on SearchableActivity's search result list when run.
 */
package com.solvoza.jiangtan.activity;

final class SearchableDelayRefreshRunnable implements Runnable {
    final SearchableActivity activity;

    SearchableDelayRefreshRunnable(SearchableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.searchList.onRefreshComplete();
    }
}
