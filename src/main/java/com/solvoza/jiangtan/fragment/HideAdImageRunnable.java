/*
 * Hides the play-screen ad view; AdImageLoadListener schedules it after an ad's display time.
 */
package com.solvoza.jiangtan.fragment;

import android.view.View;

final class HideAdImageRunnable implements Runnable {
    HideAdImageRunnable(PlayFragment fragment) {
        this.fragment = fragment;
    }

    final PlayFragment fragment;

    @Override
    public final void run() {
        fragment.ivAdPlay.setVisibility(View.GONE);
    }
}
