/*
 * Full PlayerListener for the mini player fragment that writes position and duration into its
 * fields and then calls its refresh methods. Unlike MiniPlayerPlaybackListener, an album change
 * shows the next button instead of hiding it.
 */
package com.solvoza.jiangtan.modules.player;

import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;
import com.solvoza.jiangtan.business.player.PlayerListener;

/**
 * Player callback for the mini player. Only album, track, time, error and status events update
 * it; the rest are ignored.
 */
final class MiniPlayerPlayerListener implements PlayerListener {
    final MiniPlayerFragment fragment;

    MiniPlayerPlayerListener(MiniPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAlbumChanged(Album oldAlbum, Album newAlbum) {
        fragment.updateAlbumTitle();
        fragment.showNextButton();
    }

    @Override
    public final void onTrackChanged(Track oldTrack, Track newTrack) {
        // Duration is re-read on every track change because the new track may have a different
        // length. The fragment's position stays as it is until the next time update.
        fragment.duration = fragment.playerService.getDuration();
        fragment.updateTrackInfo();
    }

    @Override
    public final void onTrackStarted(Track track) {
    }

    @Override
    public final void onTimeUpdated(Track track, long position) {
        // Position comes from the callback, while duration is re-read from the service on each
        // tick, so updateProgress gets a current pair.
        fragment.position = position;
        fragment.duration = fragment.playerService.getDuration();
        fragment.updateProgress();
    }

    @Override
    public final void onTrackProgress(Track track, int progress) {
    }

    @Override
    public final void onTrackPaused(Track track) {
    }

    @Override
    public final void onTrackCompleted(Track track) {
    }

    @Override
    public final void onPlayError(Track track, int errorCode, int extra) {
        // Errors and status changes both just refresh the play button.
        fragment.updatePlayButton();
    }

    @Override
    public final void onStatusChanged(int newStatus) {
        fragment.updatePlayButton();
    }

    @Override
    public final void onPlaybackEnded() {
    }

    @Override
    public final void onPlaybackResumed() {
    }

    @Override
    public final void onPlaybackStopped() {
    }
}
