/*
 * Click handler on the track fragment's blurred view. Like the album click, it calls showFastSeek
 * and does no seeking itself.
 */
package com.solvoza.jiangtan.modules.player;

import android.view.View;

final class PlayerTrackBlurClickListener implements View.OnClickListener {
    /**
     * Held strongly for as long as the clicked view keeps this listener.
     */
    final PlayerTrackFragment fragment;

    PlayerTrackBlurClickListener(PlayerTrackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // This click only shows the fast-seek layout.
        fragment.showFastSeek();
    }
}
