/*
 * Connects the live screen to the player service. On connect it stores the binder, registers the
 * player listener, copies the current album and track, refreshes the controls and track display,
 * then loads live data.
 */
package com.solvoza.jiangtan.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.solvoza.jiangtan.business.player.NewPlayerService;
import com.solvoza.lib.ApiConfigImpl;

/**
 * 服务链接,初始化播放状态
 */
final class LiveServiceConnection implements ServiceConnection {
    final PlayLiveActivity activity;

    LiveServiceConnection(PlayLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast expects the service to return a NewPlayerService.PlayerBinder, and every
        // following step needs this field set.
        activity.playerService = (NewPlayerService.PlayerBinder) service;
        activity.playerService.addPlayerListener(activity.playerListener);
        activity.album = activity.playerService.getAlbum();
        activity.track = activity.playerService.getCurrentTrack();
        PlayLiveActivity.refreshPlayControl(activity);
        PlayLiveActivity.refreshCurTrack(activity);
        activity.loadLiveData();
        // The live room is fetched only when a current track exists, using that track's id.
        if (activity.track != null) {
            ApiConfigImpl.getClient().fetchLiveRoom(activity, activity.track.getId(), activity.liveListener);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Unregisters the same listener that was added on connect.
        activity.playerService.removePlayerListener(activity.playerListener);
    }

}
