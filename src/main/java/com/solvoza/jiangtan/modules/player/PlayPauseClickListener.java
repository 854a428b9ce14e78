package com.solvoza.jiangtan.modules.player;

import android.view.View;

final class PlayPauseClickListener implements View.OnClickListener {

    final PlayerControlFragment fragment;

    PlayPauseClickListener(PlayerControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(android.view.View source) {
        // Only dismisses the exit-time popup; no playback call is made here.
        fragment.dismissExitTimePopup();
    }
}
