/*
 * Opens the track list of an album clicked in the search screen's album preview.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;
import android.widget.AdapterView;

import com.lannorix.lib.api2.model.Album;
import com.solvoza.jiangtan.modules.album.AlbumTrackListActivity;

final class SearchAlbumResultClickListener implements AdapterView.OnItemClickListener {
    final SearchableActivity activity;

    SearchAlbumResultClickListener(SearchableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
        // The clicked position indexes albumPreview directly, with no header offset subtracted.
        Album album = (Album) this.activity.albumPreview.get(i);
        // A null entry is skipped, so nothing opens.
        if (album != null) {
            AlbumTrackListActivity.launch(this.activity, album);
        }
    }
}
