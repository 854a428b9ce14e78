/*
 * Opens the track list of a recommended album tapped in the fragment's list, after first logging a
 * statistics event.
 */
package com.solvoza.jiangtan.modules.player;

import android.view.View;
import android.widget.AdapterView;

import com.lannorix.lib.api2.model.Album;
import com.solvoza.jiangtan.business.statistics.StatisticsUtils;
import com.solvoza.jiangtan.modules.album.AlbumTrackListActivity;

final class PlayerRecommendItemClickListener implements AdapterView.OnItemClickListener {
    final PlayerRecommendFragment fragment;

    PlayerRecommendItemClickListener(PlayerRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The row position indexes the adapter directly. When the adapter returns null for that
        // position, the tap neither logs an event nor navigates.
        Album album = fragment.adapter.getAlbum(i);
        if (album != null) {
            // logEvent
            StatisticsUtils.logEvent(fragment.getContext(), StatisticsUtils.StatEvent.Player, "Player_Recommendation_album");
            AlbumTrackListActivity.launch(fragment.getActivity(), album);
        }
    }
}
