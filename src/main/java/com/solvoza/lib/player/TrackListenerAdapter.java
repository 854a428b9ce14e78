/*
 * Provides a listener whose callbacks do nothing, so a class that extends it overrides only the
 * player events it cares about. The exception is canPlay, which always answers true and so never
 * blocks playback.
 */
package com.solvoza.lib.player;

import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;

public class TrackListenerAdapter implements PlayerListener {


    /**
     * Returning true by default lets playback proceed unless a subclass overrides this to refuse
     * it.
     */
    @Override
    public boolean canPlay() {
        return true;
    }

    @Override
    public void onTrackStart(Track currentTrack) {

    }

    @Override
    public void onTrackSwitch(Track currentTrack, Track oldTrack) {

    }

    @Override
    public void onPositionUpdate(Track currentTrack, int playedDuration) {

    }

    @Override
    public void onBufferUpdate(Track currentTrack, int percent) {

    }

    @Override
    public void onTrackStop(Track currentTrack) {

    }

    @Override
    public void onTrackPause(Track currentTrack) {

    }

    @Override
    public void onTrackFinish(Track currentTrack) {

    }

    /**
     * The what and extra codes are passed through unchanged, and this default ignores them.
     */
    @Override
    public void onPlayError(Track currentTrack, int what, int extra) {

    }

    @Override
    public void onTrackPrepared(Track currentTrack) {

    }

    @Override
    public void onEdgeReached(PlayerListener.Edge edge) {

    }

    @Override
    public void onNoPlaylist() {

    }

    @Override
    public void onBuffering() {

    }

    @Override
    public void onAlbumSwitch(Track currentTrack, Album oldAlbum) {

    }
}
