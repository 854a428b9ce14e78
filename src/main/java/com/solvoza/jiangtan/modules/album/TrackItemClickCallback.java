/*
 * Handles a track row click passed on by HeaderRecyclerAdapter. It marks the track with history,
 * starts playback of a copy of the album from the clicked position and rebinds the list.
 */
package com.solvoza.jiangtan.modules.album;

import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;
import com.solvoza.jiangtan.common.widget.HeaderRecyclerAdapter;

import java.util.ArrayList;

final class TrackItemClickCallback implements HeaderRecyclerAdapter.OnItemClickListener {
    @Override
    public void onItemClick(int pos, Object obj) {
        // A history of 1 second is set at once, so the rebind below already sees a nonzero history
        // before any real position is saved.
        if (obj instanceof Track) {
            ((Track) obj).setHistorySeconds(1L);
        }
        AlbumTrackListActivity activity = (AlbumTrackListActivity) fragment.getActivity();
        Album targetAlbum = fragment.album.clone();
        if (targetAlbum == null) {
            targetAlbum = fragment.album;
        }
        // pos is used directly as the track index, so it must exclude header rows;
        // TrackSelectClickListener supplies it through toItemPosition.
        activity.playerBinder.playAlbum(targetAlbum,
                (ArrayList) targetAlbum.getTrackList(),
                targetAlbum.getCurrentPage(),
                pos);
        fragment.trackAdapter.notifyDataSetChanged();
    }

    TrackItemClickCallback(AlbumTracksFragment fragment) {
        this.fragment = fragment;
    }

    final AlbumTracksFragment fragment;
}
