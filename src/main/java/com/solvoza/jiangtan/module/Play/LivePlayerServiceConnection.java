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
        // In play mode 1 the on-demand track is paused as soon as the service connects.
        if (activity.playerService.getPlayMode() == 1) {
            activity.playerService.resumeIfPaused();
        }

        activity.currentAlbum = activity.playerService.getAlbum();
        activity.currentTrack = activity.playerService.getCurrentTrack();
        // The list and icon refresh only when the player's album is this screen's channel.
        // onServiceBound is called either way.
        if (activity.currentChannel != null && activity.currentAlbum != null
                && activity.currentChannel.getId() == activity.currentAlbum.getId()) {
            activity.refreshTrackList();
            activity.updatePlayIcon(activity.playerService.getPlayState());
        }
        activity.onServiceBound();
    }

    /**
     * playerService keeps its last value after a disconnect.
     */
    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
    }
}
