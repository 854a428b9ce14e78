package com.solvoza.jiangtan.module.Play;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.solvoza.jiangtan.business.player.NewPlayerService;

final class LivePlayerServiceConnection implements ServiceConnection {
    final LivePlayerActivity activity;

    LivePlayerServiceConnection(LivePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder binder) {
        // The binder is stored first because every later step reads it.
        activity.playerService = (NewPlayerService.PlayerBinder) binder;
        // The listener is registered before the state is read, so changes made after this point
        // are not missed.
        activity.playerService.addPlayerListener(activity.playerListener);
        // When getMode() is 1, playback resumes as soon as the service connects.
        if (activity.playerService.getMode() == 1) {
            activity.playerService.resume();
        }

        activity.currentAlbum = activity.playerService.getCurrentAlbum();
        activity.currentTrack = activity.playerService.getCurrentTrack();
        // The list and icon refresh only when the player's album is this screen's channel.
        // onPlayerReady is called either way.
        if (activity.currentChannel != null && activity.currentAlbum != null
                && activity.currentChannel.getId() == activity.currentAlbum.getId()) {
            activity.refreshTrackList();
            activity.updatePlayIcon(activity.playerService.getPlayState());
        }
        activity.onPlayerReady();
    }

    /**
     * playerService keeps its last value after a disconnect.
     */
    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
    }
}
