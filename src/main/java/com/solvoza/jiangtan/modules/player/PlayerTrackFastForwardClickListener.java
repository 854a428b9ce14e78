/*
 * Fast-forward button of the track fragment. It passes the click to the fragment's fast-seek
 * listener, then asks the fragment to show the fast-seek layout.
 */
package com.solvoza.jiangtan.modules.player;

import android.view.View;

final class PlayerTrackFastForwardClickListener implements View.OnClickListener {
    final PlayerTrackFragment fragment;

    PlayerTrackFastForwardClickListener(PlayerTrackFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The field is read on each click, so a listener set later still receives clicks.
     */
    @Override
    public final void onClick(View v) {
        // The listener is optional, but showFastSeek runs after every click.
        if (fragment.fastSeekListener != null)
            fragment.fastSeekListener.onFastForward();
        fragment.showFastSeek();
    }
}
