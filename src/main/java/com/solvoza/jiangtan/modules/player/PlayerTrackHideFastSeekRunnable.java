/*
 * Runnable that hides the track fragment's fast-seek layout by setting it to GONE when it runs.
 */
package com.solvoza.jiangtan.modules.player;

import android.view.View;

final class PlayerTrackHideFastSeekRunnable implements Runnable {
    final PlayerTrackFragment fragment;

    PlayerTrackHideFastSeekRunnable(PlayerTrackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.fastSeekLayout.setVisibility(View.GONE);
    }
}
