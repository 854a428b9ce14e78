package com.solvoza.jiangtan.modules.player;

import android.view.View;

/**
 * Click handler that opens the track list of the fragment's album.
 */
final class PlayerControlTrackListClickListener implements View.OnClickListener {
    final PlayerControlFragment fragment;

    PlayerControlTrackListClickListener(PlayerControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        PlayerControlFragment.openTrackList(fragment);
    }
}
