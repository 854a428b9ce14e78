package com.solvoza.jiangtan.modules.player;

import android.view.View;

final class PlayerTrackHideAdRunnable implements Runnable {
    final PlayerTrackFragment fragment;

    PlayerTrackHideAdRunnable(PlayerTrackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Has no activity check, so fastSeekLayout must still exist when this runs.
        fragment.fastSeekLayout.setVisibility(View.GONE);
    }
}
