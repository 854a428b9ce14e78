/*
 * Seek bar handler that seeks only when the user lifts the finger. It passes the bar's final
 * progress to the fragment's listener and ignores the steps in between.
 */
package com.solvoza.jiangtan.modules.player;

import android.widget.SeekBar;

final class PlayerControlSeekListener implements SeekBar.OnSeekBarChangeListener {
    final PlayerControlFragment fragment;

    PlayerControlSeekListener(PlayerControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {

    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        if (fragment.listener != null) {
            // Progress is read at release in the bar's own units and is passed on without scaling.
            final int progress = seekBar.getProgress();
            fragment.listener.onSeekTo(progress);
        }
    }
}
