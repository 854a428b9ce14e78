/*
 * Retry handler for ConcernsActivity: it shows the progress bar, hides the grid, then calls
 * reloadAlbums before loadAlbumPage, which reads activity.page only after reloadAlbums has run.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

final class ConcernsRetryClickListener implements View.OnClickListener {

    final ConcernsActivity activity;

    ConcernsRetryClickListener(ConcernsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.pullRefreshGrid.setVisibility(View.INVISIBLE);
        ConcernsActivity.reloadAlbums(activity);
        ConcernsActivity.loadAlbumPage(activity, activity.page);
    }
}
