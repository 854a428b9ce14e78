package com.solvoza.jiangtan.fragment;

import com.solvoza.jiangtan.R;
import com.solvoza.lib.util.ToastUtil;

/**
 * Posted 2 s after an album switch. It does nothing when the fragment has no activity or is
 * detached.
 */
final class PlayFragmentLoadFailedRunnable implements Runnable {
    PlayFragmentLoadFailedRunnable(PlayFragmentPlayerListener playerListener) {
        this.playerListener = playerListener;
    }

    final PlayFragmentPlayerListener playerListener;

    @Override
    public final void run() {
        if (playerListener.fragment.activity != null && !playerListener.fragment.isDetached()) {
            PlayFragment.hideLoading(playerListener.fragment);
            ToastUtil.showBottomToast(playerListener.fragment.activity, playerListener.fragment.getString(R.string.player_track_info_load_failed));
        }
    }
}
