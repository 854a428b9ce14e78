/*
 * Connects PlayerActivity to the player service once it is bound. It stores the binder and
 * registers the activity's player listener. It then copies the current track, state, duration,
 * position and album into the activity's fields, locks seeking while an ad is pending, and
 * redraws. On disconnect it only removes the listener.
 */
package com.solvoza.jiangtan.modules.player;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.lannorix.lib.api2.model.Album;
import com.solvoza.jiangtan.business.player.NewPlayerService;

/**
 * Player服务连接回调
 */
final class PlayerServiceConnection implements ServiceConnection {
    
    private final PlayerActivity activity;
    
    PlayerServiceConnection(PlayerActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.playerBinder = (NewPlayerService.PlayerBinder) service;
        // The listener is registered before the snapshot below, so a change that comes after the
        // reads is still delivered through the listener.
        activity.playerBinder.addPlayerListener(activity.playerListener);
        
        // 初始化数据
        activity.track = activity.playerBinder.getCurrentTrack();
        activity.playState = activity.playerBinder.getPlayState();
        activity.duration = activity.playerBinder.getDuration();
        activity.position = activity.playerBinder.getPosition();
        
        // 更新控制面板
        activity.controlFragment.setSeekLocked(activity.playerBinder.isAdPending());
        activity.trackFragment.setFastSeekLocked(activity.playerBinder.isAdPending());
        
        // 初始化相关节目数据
        Album playingAlbum = activity.playerBinder.getAlbum();
        // Albums are compared by reference, so updateAlbum runs only for a different instance. The
        // three updates below run on every connect, after all fields are set.
        if (activity.album != playingAlbum) {
            activity.album = playingAlbum;
            PlayerActivity.updateAlbum(activity);
        }
        PlayerActivity.updatePlayState(activity);
        PlayerActivity.updateTrack(activity);
        PlayerActivity.updateProgress(activity);
    }
    
    @Override
    public void onServiceDisconnected(ComponentName name) {
        if (activity.playerBinder != null) {
            activity.playerBinder.removePlayerListener(activity.playerListener);
        }
    }
}
