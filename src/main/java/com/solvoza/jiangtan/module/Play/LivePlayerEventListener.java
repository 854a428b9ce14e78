/*
 * Mirrors player service events onto LivePlayerActivity. Album and track changes are recorded on
 * the activity. The track list refreshes only when the player's album id equals the shown
 * channel's id. A started track loads programme info when the channel type is 2, and status
 * changes update the play icon; the other callbacks ignore their events.
 */
package com.solvoza.jiangtan.module.Play;

import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;
import com.solvoza.jiangtan.business.player.PlayerListener;

final class LivePlayerEventListener implements PlayerListener {
    final LivePlayerActivity activity;

    LivePlayerEventListener(LivePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAlbumChanged(Album oldAlbum, Album newAlbum) {
        // The album is recorded before the id check, so onTrackChanged can compare against it even
        // when this change does not refresh.
        activity.currentAlbum = newAlbum;
        if (activity.currentChannel != null && newAlbum != null
                && activity.currentChannel.getId() == newAlbum.getId()) {
            activity.refreshTrackList();
        }
    }

    @Override
    public final void onTrackChanged(Track oldTrack, Track newTrack) {
        activity.currentTrack = newTrack;
        if (activity.currentChannel != null && activity.currentAlbum != null
                && activity.currentChannel.getId() == activity.currentAlbum.getId()) {
            activity.refreshTrackList();
        }
    }

    @Override
    public final void onTrackProgress(Track track, int progressMillis) {
    }

    @Override
    public final void onTrackStarted(Track track) {
        // Only channel type 2 reloads programme info on each new track; other types keep what was
        // already loaded.
        if (activity.channelType == 2) {
            activity.loadProgramInfo(track);
        }
    }

    @Override
    public final void onPlayError(Track track, int errorCode, int extra) {
    }

    @Override
    public final void onTrackPaused(Track track) {
    }

    @Override
    public final void onPlaybackResumed() {
    }

    @Override
    public final void onPlaybackStopped() {
    }

    @Override
    public final void onTrackCompleted(Track track) {
    }

    @Override
    public final void onPlaybackEnded() {
    }

    @Override
    public final void onTimeUpdated(Track currentTrack, long duration) {
    }

    @Override
    public final void onStatusChanged(int status) {
        if (activity.currentAlbum != null && activity.currentAlbum.getId() == activity.currentChannel.getId()) {
            activity.updatePlayIcon(status);
        }
        activity.updatePlayIcon(status);
    }
}
