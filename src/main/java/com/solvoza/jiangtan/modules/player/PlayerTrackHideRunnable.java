/*
 * Runnable that hides the track fragment's ad layout and then calls hideFastSeek. It does nothing
 * once the host activity is gone or finishing.
 */
package com.solvoza.jiangtan.modules.player;

import android.view.View;

final class PlayerTrackHideRunnable implements Runnable {
    final PlayerTrackFragment fragment;

    PlayerTrackHideRunnable(PlayerTrackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing())
            return;
        fragment.adLayout.setVisibility(View.GONE);

        fragment.hideFastSeek();
    }
}
