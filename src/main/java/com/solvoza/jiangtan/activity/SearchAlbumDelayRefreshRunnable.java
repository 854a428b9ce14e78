/*
 * Ends the pull-to-refresh indicator on SearchAlbumResultActivity's result list when run.
 */
package com.solvoza.jiangtan.activity;

final class SearchAlbumDelayRefreshRunnable implements Runnable {
    final SearchAlbumResultActivity activity;

    SearchAlbumDelayRefreshRunnable(SearchAlbumResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.resultList.onRefreshComplete();
    }
}
