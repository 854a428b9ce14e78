/*
 * Forwards player events from the bound service to the listeners in the activity's playerListeners
 * list, in the order they were added. Only this one object is registered with the binder, so the
 * activity can add and remove its own listeners between events without touching the service. Each
 * forwarding method walks the list and passes its arguments through unchanged.
 */
package com.solvoza.jiangtan.modules.base;

import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;
import com.solvoza.jiangtan.business.player.PlayerListener;

import java.util.Iterator;

final class PlayerListenerDispatcher implements PlayerListener {
    final BasePlayerActivity activity;

    PlayerListenerDispatcher(BasePlayerActivity activity) {
        this.activity = activity;
    }

    public final void onAlbumChanged(Album oldAlbum, Album newAlbum) {
        // The shared ArrayList is iterated directly, so a listener that adds or removes entries
        // during a callback makes the iterator throw ConcurrentModificationException. An empty
        // list turns each call into a no-op.
        Iterator<PlayerListener> iterator = this.activity.playerListeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onAlbumChanged(oldAlbum, newAlbum);
        }
    }

    public final void onPlaybackEnded() {
    }

    public final void onPlaybackResumed() {
        Iterator<PlayerListener> iterator = this.activity.playerListeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onPlaybackResumed();
        }
    }

    public final void onPlaybackStopped() {
        Iterator<PlayerListener> iterator = this.activity.playerListeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onPlaybackStopped();
        }
    }

    /**
     * The status integer is relayed as is, without any checking or mapping.
     */
    public final void onStatusChanged(int playerStatus) {
        Iterator<PlayerListener> iterator = this.activity.playerListeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onStatusChanged(playerStatus);
        }
    }

    /**
     * The position here is a long, while onTrackProgress carries an int. Both are passed on
     * exactly as received.
     */
    public final void onTimeUpdated(Track track, long position) {
        Iterator<PlayerListener> iterator = this.activity.playerListeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onTimeUpdated(track, position);
        }
    }

    public final void onPlayError(Track track, int errorCode, int extra) {
        Iterator<PlayerListener> iterator = this.activity.playerListeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onPlayError(track, errorCode, extra);
        }
    }

    public final void onTrackChanged(Track oldTrack, Track newTrack) {
        Iterator<PlayerListener> iterator = this.activity.playerListeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onTrackChanged(oldTrack, newTrack);
        }
    }

    public final void onTrackCompleted(Track track) {
        Iterator<PlayerListener> iterator = this.activity.playerListeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onTrackCompleted(track);
        }
    }

    public final void onTrackPaused(Track track) {
        Iterator<PlayerListener> iterator = this.activity.playerListeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onTrackPaused(track);
        }
    }

    public final void onTrackProgress(Track track, int position) {
        Iterator<PlayerListener> iterator = this.activity.playerListeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onTrackProgress(track, position);
        }
    }

    public final void onTrackStarted(Track track) {
        Iterator<PlayerListener> iterator = this.activity.playerListeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onTrackStarted(track);
        }
    }
}
