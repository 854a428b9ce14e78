/*
 * Fans player events out to registered listeners. Each event is posted as a task to a
 * ProgressMessageHandler, so listeners run later on that handler's looper thread rather than
 * inside the caller. A task walks the shared list when it runs, reaching whoever is registered
 * then. Time updates travel as a message, so a pending one can be replaced.
 */
package com.solvoza.jiangtan.business.player;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;

import java.util.ArrayList;

/**
 * 播放事件分发器
 */
public final class PlayerEventDispatcher extends Handler {
    /**
     * Built with the default Handler constructor, so it binds to the looper of the thread that
     * constructs the dispatcher.
     */
    private Handler handler = new ProgressMessageHandler(this);
    /**
     * Duplicates are kept, so a listener added twice is called twice per event; removeListener
     * drops only the first match.
     */
    ArrayList<PlayerListener> listeners = new ArrayList<PlayerListener>();

    public final void addListener(PlayerListener listener) {
        listeners.add(listener);
    }

    public final void removeListener(PlayerListener listener) {
        listeners.remove(listener);
    }

    public final void notifyAlbumChanged(Album oldAlbum, Album newAlbum) {
        handler.post(new AlbumChangedTask(this, oldAlbum, newAlbum));
    }

    public final void notifyTrackChanged(Track oldTrack, Track newTrack) {
        handler.post(new TrackChangedTask(this, oldTrack, newTrack));
    }

    public final void notifyTrackStarted(Track track) {
        handler.post(new TrackStartedTask(this, track));
    }

    public final void notifyTimeUpdated(Track track, long time) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("track", track);
        bundle.putLong("seconds", time);
        Message msg = handler.obtainMessage(1);
        msg.setData(bundle);
        // Removes any time update still queued before this one is sent, so if three arrive within
        // one loop pass, listeners receive only the third.
        handler.removeMessages(1);
        msg.sendToTarget();
    }

    public final void notifyTrackProgress(Track track, int percent) {
        handler.post(new TrackProgressTask(this, track, percent));
    }

    public final void notifyTrackPaused(Track track) {
        handler.post(new TrackPausedTask(this, track));
    }

    public final void notifyTrackCompleted(Track track) {
        handler.post(new TrackCompletedTask(this, track));
    }

    public final void notifyStatusChanged(int state) {
        handler.post(new StatusChangedTask(this, state));
    }

    public final void notifyPlaybackResumed() {
        handler.post(new PlaybackResumedTask(this));
    }

    public final void notifyPlaybackStopped() {
        handler.post(new PlaybackStoppedTask(this));
    }
}
