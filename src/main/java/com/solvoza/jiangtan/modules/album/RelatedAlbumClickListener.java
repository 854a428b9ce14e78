/*
 * Opens the track list activity for a tapped related album. It first logs a recommendation event
 * when the adapter's page name is "AlbumTrackListPage".
 */
package com.solvoza.jiangtan.modules.album;

import android.view.View;

import com.lannorix.lib.api2.model.Album;
import com.solvoza.jiangtan.business.statistics.StatisticsUtils;

final class RelatedAlbumClickListener implements android.view.View.OnClickListener {
    @Override
    public void onClick(View v) {
        if ("AlbumTrackListPage".contentEquals(outer.pageName)) {
            StatisticsUtils.logEvent(outer.context,
                    StatisticsUtils.StatEvent.AlbumTrackListPage,
                    "AlbumTrackListPage_Recommendation_Album");
        }
        // The launch uses the clicked view's context; the adapter's context serves only for
        // logging.
        AlbumTrackListActivity.launch(v.getContext(), album);
    }

    RelatedAlbumClickListener(
            RelatedAlbumAdapter adapter, Album album) {
        outer = adapter;
        this.album = album;
    }

    final RelatedAlbumAdapter outer;

    final Album album;
}
