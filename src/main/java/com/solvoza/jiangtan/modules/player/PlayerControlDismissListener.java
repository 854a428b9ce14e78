package com.solvoza.jiangtan.modules.player;

import android.view.View;

/**
 * Click handler that only passes the dismiss click to the fragment through access$2200.
 */
final class PlayerControlDismissListener implements View.OnClickListener {
    final PlayerControlFragment fragment;

    PlayerControlDismissListener(PlayerControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        PlayerControlFragment.access$2200(fragment);
    }
}
