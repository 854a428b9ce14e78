package com.solvoza.jiangtan.modules.player;

import android.view.View;

final class PlayerTrackDownloadClickListener implements View.OnClickListener {
    final PlayerTrackFragment fragment;

    PlayerTrackDownloadClickListener(PlayerTrackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // This click only hides the fast-seek layout.
        fragment.hideFastSeek();
    }
}
