/*
 * Click handler that closes the track fragment's fast-seek layout through hideFastSeek. The album,
 * blur, fast-forward and rewind clicks open that layout.
 */
package com.solvoza.jiangtan.modules.player;

import android.view.View;

final class PlayerTrackHideFastSeekListener implements View.OnClickListener {
    final PlayerTrackFragment fragment;

    PlayerTrackHideFastSeekListener(PlayerTrackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.hideFastSeek();
    }
}
