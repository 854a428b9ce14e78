/*
 * Handles taps on album group headers in the podcaster home page's expandable list. When the
 * adapter has an album at that position, it logs two analytics events and opens that album's track
 * list.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;
import android.widget.ExpandableListView;

import com.lannorix.lib.api2.model.Album;
import com.lannorix.statistics.EventTracker;
import com.solvoza.jiangtan.business.statistics.StatisticsUtils;
import com.solvoza.jiangtan.modules.album.AlbumTrackListActivity;

import java.util.ArrayList;

final class AlbumGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final PodcastHomePageActivity activity;

    AlbumGroupClickListener(PodcastHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
        // Returning true marks the click as handled, so the list does not expand or collapse the
        // group. A position with no album returns false and keeps the default toggling.
        boolean hasGotoAlbumDetail = false;
        Album album = activity.albumAdapter.getAlbum(groupPosition);
        if (album != null) {
            ArrayList<String> params = new ArrayList<String>();
            params.add(String.valueOf(groupPosition));
            EventTracker.logEvent(view.getContext(), "personal podcast", "album_click", params);

            StatisticsUtils.logEvent(activity, StatisticsUtils.StatEvent.PodcasterHomePage,"PodcasterHomePage_Album_View");
            AlbumTrackListActivity.launch(activity, album);
            hasGotoAlbumDetail = true;
        }
        return hasGotoAlbumDetail;
    }
}
