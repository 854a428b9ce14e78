/*
 * Click handler that logs a view-album statistics event and then opens AlbumTrackListActivity for
 * the fragment's current album. The album is read when the click happens, so a null album is
 * passed on unchanged.
 */
package com.solvoza.jiangtan.modules.player;

import android.view.View;

import com.solvoza.jiangtan.business.statistics.StatisticsUtils;
import com.solvoza.jiangtan.modules.album.AlbumTrackListActivity;

final class ViewAlbumClickListener implements View.OnClickListener {

    final PlayerAlbumFragment fragment;

    ViewAlbumClickListener(PlayerAlbumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View source) {
        StatisticsUtils.logEvent(
                fragment.getContext(),
                StatisticsUtils.StatEvent.Player,
                "Player_View_album");

        AlbumTrackListActivity.launch(fragment.getActivity(), fragment.album);
    }
}
