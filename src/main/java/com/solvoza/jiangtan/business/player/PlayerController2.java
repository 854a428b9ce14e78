/*
 * Plays an album's track list through a DMediaPlayer. It keeps the playlist, the current index and
 * a PlayState value, and reports to one PlayerListener. Callers set the listener and filter, then
 * call setPlaylist to start. Player callbacks return through PlayerCallbackAdapter, which updates
 * state and index and calls playCurrentTrack to advance. An unusable album, playlist or index
 * makes getCurrentTrack return null, which playCurrentTrack treats as the end of playback.
 */
package com.solvoza.jiangtan.business.player;

import java.util.ArrayList;

public final class PlayerController2 {
    private com.solvoza.dplayer.PlaybackCallback callback = new PlayerCallbackAdapter(this);

    private com.solvoza.dplayer.PlaybackState2 player;

    /**
     * Holds a PlayState constant, written here and by the callback adapter.
     */
    int state;

    private com.lannorix.lib.api2.model.Album album;

    ArrayList<com.lannorix.lib.api2.model.Track> playlist;

    PlayerErrorFilter filter;

    /**
     * Position in playlist; it may pass the end, and getCurrentTrack reports that as null.
     */
    int index;

    PlayerListener listener;

    public PlayerController2(android.content.Context context) {
        player = new com.solvoza.dplayer.DMediaPlayer(context);
        player.setAutoPlay(true);
        player.setCallback(this.callback);
    }

    public final void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    public final void setFilter(PlayerErrorFilter filter) {
        this.filter = filter;
    }

    /**
     * Keeps the given list by reference and starts the track at index at once, announcing
     * PREPARING first.
     */
    public final void setPlaylist(com.lannorix.lib.api2.model.Album album, ArrayList<com.lannorix.lib.api2.model.Track> playlist, int index) {
        this.album = album;
        this.playlist = playlist;
        this.index = index;
        state = PlayState.PREPARING;
        if (this.listener != null) {
            this.listener.onStatusChanged(PlayState.PREPARING);
        }
        playCurrentTrack();
    }

    public final void play() {
        state = PlayState.PREPARING;
        if (this.listener != null) {
            this.listener.onStatusChanged(state);
        }
        // When the player reports STOPPED, the current track is loaded again from its history
        // position; otherwise the player's own play is called.
        if (this.player.getState() == com.solvoza.dplayer.PlaybackState2.PlaybackStateKind.STOPPED) {
            playCurrentTrack();
        } else {
            player.play();
        }
    }

    /**
     * Calls the player's pause without changing state or notifying the listener.
     */
    public final void resume() {
        this.player.pause();
    }

    /**
     * Sets PAUSED and stops the player but tells no listener; pauseAndNotify is the variant that
     * reports the status.
     */
    public final void pause() {
        state = PlayState.PAUSED;
        this.player.stop();
    }

    public final void release() {
        // pause runs first; afterwards listener and filter are null, so later controller events
        // reach no one.
        pause();
        this.callback = null;
        this.filter = null;
        this.listener = null;
    }

    public final void pauseAndNotify() {
        state = PlayState.PAUSED;
        this.player.stop();
        if (this.listener != null) {
            this.listener.onStatusChanged(state);
        }
    }

    public final int getState() {
        return this.state;
    }

    public final com.lannorix.lib.api2.model.Album getAlbum() {
        return this.album;
    }

    public final com.lannorix.lib.api2.model.Track getCurrentTrack() {
        // Example: index 3 in a 3-track list, or index -1, gives null, and so does a null album
        // even with a valid list.
        if ((this.album == null) || (this.playlist == null) || (this.index < 0) || (this.index >= this.playlist.size())) {
            return null;
        }
        return this.playlist.get(this.index);
    }

    final void playCurrentTrack() {
        com.lannorix.lib.api2.model.Track track = getCurrentTrack();
        // A missing album or track ends the list: the player is stopped, then the listener gets
        // onPlaybackEnded and a PAUSED status.
        if ((this.album == null) || (track == null)) {
            pause();
            if (this.listener != null) {
                this.listener.onPlaybackEnded();
                this.listener.onStatusChanged(state);
            }
            return;
        }
        if (this.listener != null) {
            this.listener.onAlbumChanged(null, this.album);
            this.listener.onTrackChanged(null, track);
        }
        // A track with a blank getTrackUrl32kbits is announced but never loaded, so the next
        // track is tried instead.
        if ((track != null) && (!com.lannorix.lib.api2.image.FormatUtils.isBlank(track.getTrackUrl32kbits()))) {
            com.solvoza.dplayer.MediaItem item = new com.solvoza.dplayer.MediaItem();
            item.url = track.getTrackUrl32kbits();
            item.position = track.getHistorySeconds();
            item.resumable = false;
            this.player.load(item);
        } else {
            // Each blank track in a row adds one recursive call, until a loadable track or the end
            // of the list is reached.
            this.index++;
            playCurrentTrack();
        }
    }
}
