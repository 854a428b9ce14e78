/*
 * Passes a play/pause tap to the fragment's listener. When no listener is set, the tap is dropped
 * without effect.
 */
package com.solvoza.jiangtan.modules.player;

import android.view.View;

final class PlayerControlPauseClickListener implements View.OnClickListener {
    final PlayerControlFragment fragment;

    PlayerControlPauseClickListener(PlayerControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (fragment.listener != null)
            fragment.listener.onPauseClick();
    }
}
