/*
 * Opens an album's track list from a podcaster home page view whose tag holds the Album. It logs a
 * gotoAlbum statistic first, and a view without a tag does nothing.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import com.lannorix.lib.api2.model.Album;
import com.solvoza.jiangtan.business.statistics.StatisticsUtils;
import com.solvoza.jiangtan.modules.album.AlbumTrackListActivity;

final class PodcasterAlbumClickListener implements View.OnClickListener {
    final PodcastHomePageActivity activity;

    PodcasterAlbumClickListener(PodcastHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Album album = (Album) v.getTag();
        if (album != null) {
            StatisticsUtils.logEvent(activity, StatisticsUtils.StatEvent.PodcasterHomePage,"gotoAlbum");
            AlbumTrackListActivity.start(activity, album);
        }
    }

}
