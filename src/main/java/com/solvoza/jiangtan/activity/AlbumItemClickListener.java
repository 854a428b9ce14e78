/*
 * Handles a tap on an album grid cell in ClassifyAlbumNewListActivity. It logs an "album_clik"
 * event under "album list", then opens AlbumTrackListActivity for that album with the activity's
 * category id and subCategoryId, so the track list keeps the current category context.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Program;
import com.lannorix.statistics.EventTracker;
import com.solvoza.jiangtan.adapters.AlbumGridAdapter2;
import com.solvoza.jiangtan.modules.album.AlbumTrackListActivity;

import java.util.ArrayList;

final class AlbumItemClickListener implements AlbumGridAdapter2.OnAlbumClickListener {

    final ClassifyAlbumNewListActivity activity;

    AlbumItemClickListener(ClassifyAlbumNewListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAlbumClick(View view, Program program, int position, int postColumn) {
        // Event values go in a fixed order: position, postColumn, the literal "album", then the
        // program id.
        ArrayList<String> values = new ArrayList<>();
        values.add(String.valueOf(position));
        values.add(String.valueOf(postColumn));
        values.add("album");
        values.add("" + program.getId());
        EventTracker.logEvent(view.getContext(), "album list",
                "album_clik", values);
        AlbumTrackListActivity.startWithSubCategory(activity, (Album) program,
                activity.category.getId(), activity.subCategoryId);
    }
}
