/*
 * Ends the pull-to-refresh animation on the album result list of SearchAlbumResultActivity when
 * run.
 */
package com.solvoza.jiangtan.activity;

final class SearchAlbumRefreshRunnable implements Runnable {
    final SearchAlbumResultActivity activity;

    SearchAlbumRefreshRunnable(SearchAlbumResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.resultList.onRefreshComplete();
    }
}
