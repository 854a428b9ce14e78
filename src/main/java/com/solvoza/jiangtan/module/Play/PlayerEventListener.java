/*
 * Forwards player service events to PlayNewsActivity. Album and track changes refresh the shown
 * track info, status changes refresh the play button, and each started track is reported as
 * listened; other events are ignored.
 */
package com.solvoza.jiangtan.module.Play;

import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;
import com.lannorix.lib.api2.reconstruct.AbstractCallback;
import com.solvoza.jiangtan.business.player.PlayerListener;
import com.solvoza.lib.ApiConfigImpl;

final class PlayerEventListener implements PlayerListener {
    final PlayNewsActivity activity;

    PlayerEventListener(PlayNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAlbumChanged(Album oldAlbum, Album newAlbum) {
        // The new album is not stored here; updateTrackInfo reads whatever album the activity
        // already holds.
        activity.updateTrackInfo();
    }

    @Override
    public final void onTrackChanged(Track oldTrack, Track newTrack) {
        // Stored before refreshing so updateTrackInfo shows the new track's title and background.
        activity.currentTrack = newTrack;
        activity.updateTrackInfo();
    }

    @Override
    public final void onTrackStarted(Track currentTrack) {
        // 上报用户收听节目
        if (currentTrack != null) {
            // Sent without a callback, so the report's outcome is not handled.
            ApiConfigImpl.getClient().reportLiveListen(activity, currentTrack.getId(), (AbstractCallback)null);
        }
    }

    @Override
    public final void onStatusChanged(int status) {
        activity.updatePlayState();
    }

    @Override
    public final void onTrackProgress(Track track, int progress) {
    }
    @Override
    public final void onTrackPaused(Track track) {
    }
    @Override
    public final void onPlaybackStopped() {
    }
    @Override
    public final void onPlaybackEnded() {
    }
    @Override
    public final void onTimeUpdated(Track currentTrack, long duration) {
    }
    @Override
    public final void onTrackCompleted(Track track) {
    }
    @Override
    public final void onPlayError(Track track, int errorCode, int extra) {
    }
    @Override
    public final void onPlaybackResumed() {
    }
}
