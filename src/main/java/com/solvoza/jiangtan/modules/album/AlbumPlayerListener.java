/*
 * Rebinds every row of AlbumTracksFragment's track list whenever the player switches album or
 * track. Other player events keep EmptyPlayerListener's behaviour.
 */
package com.solvoza.jiangtan.modules.album;

import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;
import com.solvoza.jiangtan.business.player.EmptyPlayerListener;

final class AlbumPlayerListener extends EmptyPlayerListener {
    @Override
    public void onAlbumChanged(Album newAlbum, Album oldAlbum) {
        // The adapter is null until tracks have been bound, so events that arrive earlier are
        // ignored.
        if (fragment.trackAdapter != null) {
            fragment.trackAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onTrackChanged(Track newTrack, Track oldTrack) {
        if (fragment.trackAdapter != null) {
            fragment.trackAdapter.notifyDataSetChanged();
        }
    }

    AlbumPlayerListener(AlbumTracksFragment fragment) {
        this.fragment = fragment;
    }

    final AlbumTracksFragment fragment;
}
