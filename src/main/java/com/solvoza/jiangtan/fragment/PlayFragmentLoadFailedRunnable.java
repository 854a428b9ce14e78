/*
 * Posted two seconds after an album switch; if the fragment still has its activity and is
 * attached, it resets the player views and shows the track-info load-failed toast.
 */
package com.solvoza.jiangtan.fragment;

import com.solvoza.jiangtan.R;
import com.solvoza.lib.util.ToastUtil;

final class PlayFragmentLoadFailedRunnable implements Runnable {
    PlayFragmentLoadFailedRunnable(PlayFragmentPlayerListener playerListener) {
        this.playerListener = playerListener;
    }

    final PlayFragmentPlayerListener playerListener;

    @Override
    public final void run() {
        if (playerListener.fragment.playerActivity != null && !playerListener.fragment.isDetached()) {
            playerListener.fragment.resetPlayerViews();
            ToastUtil.showBottomToast(playerListener.fragment.playerActivity, playerListener.fragment.getString(R.string.player_track_info_load_failed));
        }
    }
}
