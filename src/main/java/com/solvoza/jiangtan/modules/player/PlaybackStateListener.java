package com.solvoza.jiangtan.modules.player;

import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;

/**
 * 播放状态监听器
 */
final class PlaybackStateListener implements com.solvoza.jiangtan.business.player.PlayerListener {
    
    private final PlayerActivity activity;
    
    PlaybackStateListener(PlayerActivity activity) {
        this.activity = activity;
    }
    
    /**
     * Resume and stop both re-read isPlaying from the binder instead of assuming the new state,
     * which keeps both fragments in step.
     */
    @Override
    public void onPlaybackResumed() {
        activity.controlFragment.setPlaying(activity.playerBinder.isPlaying());
        activity.trackFragment.setPlaying(activity.playerBinder.isPlaying());
    }
    
    @Override
    public void onPlaybackStopped() {
        activity.controlFragment.setPlaying(activity.playerBinder.isPlaying());
        activity.trackFragment.setPlaying(activity.playerBinder.isPlaying());
    }
    
    @Override
    public void onPlaybackEnded() {
    }
    
    @Override
    public void onTrackCompleted(Track track) {
    }
    
    @Override
    public void onTrackPaused(Track track) {
        // Pausing hides the fast-seek control.
        activity.trackFragment.hideFastSeek();
    }
    
    @Override
    public void onTrackStarted(Track track) {
    }
    
    @Override
    public void onTrackChanged(Track oldTrack, Track newTrack) {
        // A track change resets the track and comment views and re-reads the play time. Album
        // changes are handled by onAlbumChanged.
        activity.track = newTrack;
        activity.playTime = activity.playerBinder.getDuration();
        activity.trackFragment.reset();
        activity.commentFragment.reset();
        activity.updatePlayText();
    }
    
    @Override
    public void onAlbumChanged(Album oldAlbum, Album newAlbum) {
        // Same reference check as on connect, so related albums are fetched once per album change.
        if (activity.album != newAlbum) {
            activity.album = newAlbum;
            activity.fetchRelatedAlbums();
        }
    }
    
    @Override
    public void onTimeUpdated(Track track, long duration) {
        activity.playTime = activity.playerBinder.getDuration();
        activity.duration = duration;
        // Progress redraws only after both time fields are stored.
        activity.updateProgress();
    }
    
    @Override
    public void onTrackProgress(Track track, int position) {
        activity.state = position;
        activity.controlFragment.setProgress(position);
    }
    
    @Override
    public void onTrackBufferChanged(Track track, int buffered, int total) {
        activity.position = activity.playerBinder.getPlayState();
        activity.updateState();
    }
    
    @Override
    public void onStatusChanged(int status) {
        activity.position = status;
        activity.updateState();
    }
}
