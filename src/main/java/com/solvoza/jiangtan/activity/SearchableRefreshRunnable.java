/*
 * Stops the search result list's pull-to-refresh animation on SearchableActivity when run.
 */
package com.solvoza.jiangtan.activity;

final class SearchableRefreshRunnable implements Runnable {
    final SearchableActivity activity;

    SearchableRefreshRunnable(SearchableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.searchList.onRefreshComplete();
    }
}
