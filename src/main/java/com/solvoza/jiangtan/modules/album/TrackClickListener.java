/*
 * Starts playback of the album from the clicked track. It hands the player the album, its track
 * list, current page and the track's position, then hides the continue-play tip.
 */
package com.solvoza.jiangtan.modules.album;

import android.view.View;

import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;

import java.util.ArrayList;

final class TrackClickListener implements android.view.View.OnClickListener {
    TrackClickListener(AlbumTracksFragment fragment, Track track) {
        this.fragment = fragment;
        this.track = track;
    }

    @Override
    public void onClick(View v) {
        // indexOf matches through Track.equals and yields -1 when the track is no longer in the
        // list; that value is passed on unchanged.
        int index = fragment.album.getTrackList().indexOf(track);
        AlbumTrackListActivity activity = (AlbumTrackListActivity) fragment.getActivity();
        // A clone is preferred; when clone returns null the fragment's own album object is handed
        // to the player.
        Album targetAlbum = fragment.album.clone();
        if (targetAlbum == null) {
            targetAlbum = fragment.album;
        }
        activity.playerBinder.playAlbum(targetAlbum,
                (ArrayList) targetAlbum.getTrackList(),
                targetAlbum.getCurrentPage(),
                index);
        fragment.continuePlayTipView.setVisibility(View.GONE);
    }

    final AlbumTracksFragment fragment;

    final Track track;
}
