/*
 * Connects a PlayNewsActivity to NewPlayerService once bound. It stores the binder, registers the
 * activity's player listener, and copies the binder's album and current track onto the activity.
 * Only then does it call updateTrackInfo, so the view reflects that state. Disconnection does
 * nothing, so playerBinder keeps the old binder.
 */
package com.solvoza.jiangtan.module.Play;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.solvoza.jiangtan.business.player.NewPlayerService;

final class PlayNewsServiceConnection implements ServiceConnection {
    final PlayNewsActivity activity;

    PlayNewsServiceConnection(PlayNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        activity.playerBinder = (NewPlayerService.PlayerBinder) service;
        activity.playerBinder.addPlayerListener(activity.playerListener);
        activity.album = activity.playerBinder.getAlbum();
        activity.currentTrack = activity.playerBinder.getCurrentTrack();
        activity.updateTrackInfo();
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {

    }
}
