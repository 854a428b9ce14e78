/*
 * Lets a class react to player events by overriding only the callbacks it needs, instead of
 * implementing every PlayerListener method itself.
 */
package com.solvoza.jiangtan.business.player;

import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;

/**
 * No-op base listener. Only album, status, track change, error and time callbacks can be
 * overridden. The rest are final and stay empty.
 */
public class EmptyPlayerListener
        implements PlayerListener {

    @Override
    public void onAlbumChanged(Album oldAlbum, Album newAlbum) {
    }

    @Override
    public void onStatusChanged(int state) {
    }

    @Override
    public void onTrackChanged(Track oldTrack, Track newTrack) {
    }

    @Override
    public void onPlayError(Track track, int errorCode, int extra) {
    }

    /**
     * Time updates come through the dispatcher's message path, which drops a queued update when a
     * newer one is sent.
     */
    @Override
    public void onTimeUpdated(Track track, long time) {
    }

    /**
     * Final, so a subclass never sees stop, resume or end of playback, nor track start, pause,
     * completion or progress, even when these are delivered.
     */
    @Override
    public final void onPlaybackStopped() {
    }

    @Override
    public final void onPlaybackResumed() {
    }

    @Override
    public final void onPlaybackEnded() {
    }

    @Override
    public final void onTrackStarted(Track track) {
    }

    @Override
    public final void onTrackPaused(Track track) {
    }

    @Override
    public final void onTrackCompleted(Track track) {
    }

    @Override
    public final void onTrackProgress(Track track, int progress) {
    }
}
