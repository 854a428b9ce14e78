/*
 * Playback-state listener for the track list screen. On start it reloads the controller's tracks
 * into the adapter and redraws the list; on stop it only ends the list's refresh state.
 */
package com.solvoza.jiangtan.modules.player;

import com.solvoza.jiangtan.business.player.PlayerDataSource;

final class PlayerTrackListDataListener implements PlayerDataSource.PlaybackStateListener {
    final PlayerTrackListActivity activity;

    PlayerTrackListDataListener(PlayerTrackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPlaybackStart() {
        activity.tracks = activity.playerController.getTracks();
        activity.adapter.setTracks(activity.tracks);
        activity.adapter.notifyDataSetChanged();
        // The refresh is completed on both start and stop, so the loading state ends either way.
        activity.trackListView.onRefreshComplete();
    }

    @Override
    public final void onPlaybackStop() {
        activity.trackListView.onRefreshComplete();
    }
}
