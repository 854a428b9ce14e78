/*
 * Logs a click event and opens an album's track list when an album grid entry is tapped.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Program;
import com.lannorix.statistics.EventTracker;
import com.solvoza.jiangtan.adapters.AlbumGridAdapter;
import com.solvoza.jiangtan.modules.album.AlbumTrackListActivity;

import java.util.ArrayList;

final class LikeMoreItemClickListener implements AlbumGridAdapter.OnAlbumClickListener {
    final LikeMoreActivity activity;

    LikeMoreItemClickListener(LikeMoreActivity likemoreactivity) {
        activity = likemoreactivity;
    }

    @Override
    public final void onAlbumClick(View view, Program program, int i, int j) {
        ArrayList arraylist = new ArrayList();
        arraylist.add(String.valueOf(i));
        arraylist.add(String.valueOf(j));
        arraylist.add("album");
        // The id becomes a string by appending an empty string. So for i 2, j 5 and id 123, the
        // event list is [2, 5, album, 123].
        arraylist.add((new StringBuilder()).append(program.getId()).append("").toString());
        EventTracker.logEvent(view.getContext(), "recently add", "list_click", arraylist);
        // The cast throws ClassCastException if the program is not an Album.
        AlbumTrackListActivity.launch(activity, (Album) program);
    }
}
