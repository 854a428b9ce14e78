/*
 * Player callbacks for the podcaster home page. They refresh the album adapter when a track
 * starts, stops or switches, so the list follows the player. Every other event is ignored.
 */
package com.solvoza.jiangtan.activity;

import com.lannorix.lib.api2.model.Track;
import com.solvoza.lib.player.PlayerListener;
import com.solvoza.lib.player.TrackListenerAdapter;

final class PodcastPlayerListener extends TrackListenerAdapter {
    final PodcastHomePageActivity activity;

    PodcastPlayerListener(PodcastHomePageActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns false to every canPlay query.
     */
    @Override
    public final boolean canPlay() {
        return false;
    }

    @Override
    public final void onTrackPrepared(Track track) {
    }

    @Override
    public final void onTrackStart(Track track) {
        activity.albumAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onTrackPause(Track track) {
    }

    @Override
    public final void onTrackStop(Track track) {
        activity.albumAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onTrackSwitch(Track oldTrack, Track newTrack) {
        activity.albumAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onTrackFinish(Track track) {
    }

    @Override
    public final void onPositionUpdate(Track track, int currentPosition) {
    }

    @Override
    public final void onBufferUpdate(Track track, int percent) {
    }

    @Override
    public final void onNoPlaylist() {
    }

    @Override
    public final void onBuffering() {
    }

    @Override
    public final void onEdgeReached(PlayerListener.Edge edge) {
    }

    @Override
    public final void onPlayError(Track track, int errorCode, int errorExtra) {
    }
}
