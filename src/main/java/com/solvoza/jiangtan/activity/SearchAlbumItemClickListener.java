/*
 * Opens the track list of an album clicked in the album search results. List positions are moved
 * past the header views before they index the activity's programs.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;
import android.widget.AdapterView;

import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Program;
import com.solvoza.jiangtan.modules.album.AlbumTrackListActivity;

final class SearchAlbumItemClickListener implements AdapterView.OnItemClickListener {
    final SearchAlbumResultActivity activity;

    SearchAlbumItemClickListener(SearchAlbumResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
        // The adapter position counts header rows. For example, with 1 header, a click at i = 1
        // maps to programs index 0.
        int realPos = i - this.activity.resultList.getRefreshableView().getHeaderViewsCount();
        Program program = this.activity.programs.get(realPos);
        // Only Album entries open a screen, and any other Program type is ignored.
        if (program instanceof Album) {
            Album album = (Album)program;
            AlbumTrackListActivity.launch(this.activity, album);
        }
    }
}
