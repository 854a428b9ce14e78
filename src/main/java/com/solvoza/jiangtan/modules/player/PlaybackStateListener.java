/*
 * Copies player service events into PlayerActivity. Each callback stores the new track, album,
 * duration, position, buffer percent or play state on the activity's fields, then calls the
 * matching static PlayerActivity update method to redraw. It reads activity.playerBinder without a
 * null check, so it relies on PlayerServiceConnection assigning the binder before adding this
 * listener. Completion, end and start events are ignored.
 */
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
     * Resume and stop (an audio ad starting and ending) both re-read isAdPending from the binder,
     * which keeps seeking off in both fragments while the ad plays.
     */
    @Override
    public void onPlaybackResumed() {
        activity.controlFragment.setSeekLocked(activity.playerBinder.isAdPending());
        activity.trackFragment.setFastSeekLocked(activity.playerBinder.isAdPending());
    }
    
    @Override
    public void onPlaybackStopped() {
        activity.controlFragment.setSeekLocked(activity.playerBinder.isAdPending());
        activity.trackFragment.setFastSeekLocked(activity.playerBinder.isAdPending());
    }
    
    @Override
    public void onPlaybackEnded() {
    }
    
    @Override
    public void onTrackCompleted(Track track) {
    }
    
    @Override
    public void onTrackPaused(Track track) {
        // Only a pause hides the fast-seek controls; resume and start leave them as they are.
        activity.trackFragment.hideFastSeek();
    }
    
    @Override
    public void onTrackStarted(Track track) {
    }
    
    @Override
    public void onTrackChanged(Track oldTrack, Track newTrack) {
        // A track change resets the track and comment views and re-reads the duration. Album
        // changes are handled by onAlbumChanged.
        activity.track = newTrack;
        activity.duration = activity.playerBinder.getDuration();
        activity.trackFragment.reset();
        activity.commentFragment.hideComments();
        PlayerActivity.updateTrack(activity);
    }
    
    @Override
    public void onAlbumChanged(Album oldAlbum, Album newAlbum) {
        // Albums are compared by reference, so only a different Album instance triggers
        // updateAlbum.
        if (activity.album != newAlbum) {
            activity.album = newAlbum;
            PlayerActivity.updateAlbum(activity);
        }
    }
    
    @Override
    public void onTimeUpdated(Track track, long position) {
        // Duration is re-read from the binder on each tick, so a value that changes after the
        // track starts is picked up.
        activity.duration = activity.playerBinder.getDuration();
        activity.position = position;
        PlayerActivity.updateProgress(activity);
    }
    
    @Override
    public void onTrackProgress(Track track, int percent) {
        activity.bufferPercent = percent;
        activity.controlFragment.setSecondaryProgress(percent);
    }
    
    @Override
    public void onPlayError(Track track, int errorCode, int extra) {
        // The error code and extra are not used; the state shown is whatever the binder reports
        // after the error.
        activity.playState = activity.playerBinder.getPlayState();
        PlayerActivity.updatePlayState(activity);
    }
    
    @Override
    public void onStatusChanged(int status) {
        // Here the status comes from the event itself rather than from the binder.
        activity.playState = status;
        PlayerActivity.updatePlayState(activity);
    }
}
