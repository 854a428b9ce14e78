/*
 * Links the activity to NewPlayerService. On connect it stores the binder, registers the
 * activity's dispatcher, hands the binder to the mini player and finally calls onPlayerBound, so
 * subclasses get a binder that is already wired up.
 */
package com.solvoza.jiangtan.modules.base;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.solvoza.jiangtan.business.player.NewPlayerService;

final class PlayerServiceConnection implements ServiceConnection {
    final BasePlayerActivity activity;

    PlayerServiceConnection(BasePlayerActivity activity) {
        this.activity = activity;
    }

    public final void onServiceConnected(ComponentName name, IBinder binder) {
        // The cast expects the service's binder to be a PlayerBinder; any other binder type throws
        // ClassCastException here.
        this.activity.playerBinder = (NewPlayerService.PlayerBinder) binder;
        this.activity.playerBinder.addPlayerListener(this.activity.playerListener);
        this.activity.miniPlayerFragment.bindService(this.activity.playerBinder);
        this.activity.onPlayerBound(this.activity.playerBinder);
    }

    public final void onServiceDisconnected(ComponentName name) {
        // Only the dispatcher is removed. playerBinder still holds its reference after a
        // disconnect.
        this.activity.playerBinder.removePlayerListener(this.activity.playerListener);
    }
}
