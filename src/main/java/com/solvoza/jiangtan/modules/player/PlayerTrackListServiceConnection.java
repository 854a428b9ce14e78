/*
 * Service connection for the track list activity. On connect it copies the binder, its data
 * source, album, page number and sort order into the activity, starts loading the neighboring
 * pages and builds the list. On disconnect it detaches the state listener.
 */
package com.solvoza.jiangtan.modules.player;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.solvoza.jiangtan.business.player.NewPlayerService;

final class PlayerTrackListServiceConnection implements ServiceConnection {
    final PlayerTrackListActivity activity;

    PlayerTrackListServiceConnection(PlayerTrackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onServiceConnected(ComponentName className, IBinder service) {
        // Order matters. The controller comes from the binder, and the state listener is attached
        // before loadAdjacentPages runs, so events raised by the load reach it.
        activity.playerServiceConnector = (NewPlayerService.PlayerBinder) service;
        activity.playerController = activity.playerServiceConnector.getDataSource();
        activity.playerController.addStateListener(activity.playerListener);
        activity.album = activity.playerServiceConnector.getAlbum();
        activity.position = activity.playerServiceConnector.getPageNumber();
        activity.sortType = activity.playerController.getSortType();
        activity.playerController.loadAdjacentPages();
        // initTrackList runs last, after album, position and sortType have been set.
        activity.initTrackList();
    }

    @Override
    public final void onServiceDisconnected(ComponentName className) {
        // The null check covers a disconnect that comes before any connect. playerController is
        // set in the same connect call as playerServiceConnector.
        if (activity.playerServiceConnector != null)
            activity.playerController.removeStateListener(activity.playerListener);
    }
}
