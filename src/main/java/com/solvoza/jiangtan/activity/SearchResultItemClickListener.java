/*
 * Acts on a click in the search result list by the kind of item clicked. A Track starts playing,
 * and an Album opens its track list. Each of the two is logged as its own statistics event.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;
import android.widget.AdapterView;

import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Program;
import com.lannorix.lib.api2.model.Track;
import com.solvoza.jiangtan.business.statistics.StatisticsUtils;
import com.solvoza.jiangtan.modules.album.AlbumTrackListActivity;
import com.solvoza.lib.util.PlayerController;

final class SearchResultItemClickListener implements AdapterView.OnItemClickListener {
    final SearchableActivity activity;

    SearchResultItemClickListener(SearchableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
        // Header rows come before the results. For example, with 1 header, a click at i = 3 gives
        // realPos 2, which is trackResults index 2.
        int realPos = i - this.activity.searchList.getRefreshableView().getHeaderViewsCount();
        // Clicks on headers or on rows past the results, such as a footer, give an index out of
        // range and are ignored.
        if (realPos >= 0 && realPos < this.activity.trackResults.size()) {
            Program program = this.activity.trackResults.get(realPos);
            if (program instanceof Track) {
                StatisticsUtils.logEvent(this.activity, StatisticsUtils.StatEvent.SearchPage, "ClickTrackItem");
                Track track = (Track) program;
                PlayerController.play(this.activity, track);
            } else if (program instanceof Album) {
                StatisticsUtils.logEvent(this.activity, StatisticsUtils.StatEvent.SearchPage, "ClickAlbumItem");
                Album album = (Album) program;
                AlbumTrackListActivity.launch(this.activity, album);
            }
        }
    }
}
