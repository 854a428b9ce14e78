/*
 * Opens the full album result screen for the current keyword, passing along the album results
 * already collected, and logs the tap as a statistics event.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import com.solvoza.jiangtan.business.statistics.StatisticsUtils;

final class SeeMoreAlbumClickListener implements View.OnClickListener {
    final SearchableActivity activity;

    SeeMoreAlbumClickListener(SearchableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        StatisticsUtils.logEvent(this.activity, StatisticsUtils.StatEvent.SearchPage, "SeeMoreSearchAlbumResult");
        SearchAlbumResultActivity.start(this.activity, this.activity.currentKeyword, this.activity.albumResults);
    }
}
