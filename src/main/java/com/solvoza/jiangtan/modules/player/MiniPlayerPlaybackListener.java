/*
 * Keeps the mini player fragment in step with the player. Album changes refresh the title and hide
 * the next button, track changes reload the duration and track info, and errors or status changes
 * redraw the play button.
 */
package com.solvoza.jiangtan.modules.player;

import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;
import com.solvoza.jiangtan.business.player.EmptyPlayerListener;

final class MiniPlayerPlaybackListener extends EmptyPlayerListener {
    final MiniPlayerFragment fragment;

    MiniPlayerPlaybackListener(MiniPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAlbumChanged(Album oldAlbum, Album newAlbum) {
        fragment.updateAlbumTitle();
        fragment.hideNextButton();
    }

    @Override
    public final void onTrackChanged(Track oldTrack, Track newTrack) {
        // The cached duration is refreshed first, because a new track has its own length.
        fragment.duration = fragment.playerService.getDuration();
        fragment.updateTrackInfo();
    }

    @Override
    public final void onPlayError(Track track, int errorCode, int extra) {
        fragment.updatePlayButton();
    }

    @Override
    public final void onStatusChanged(int newStatus) {
        fragment.updatePlayButton();
    }
}
