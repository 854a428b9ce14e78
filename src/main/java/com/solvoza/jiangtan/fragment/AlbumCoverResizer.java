/*
 * Sizes the album cover and the ad view to the same height, three quarters of the cover's current
 * width.
 */
package com.solvoza.jiangtan.fragment;

import android.view.ViewGroup;

final class AlbumCoverResizer implements Runnable {
    AlbumCoverResizer(PlayFragment fragment) {
        this.fragment = fragment;
    }

    final PlayFragment fragment;

    @Override
    public final void run() {
        // Integer arithmetic: a width of 800 gives 600, and 801 gives 600 too. A width of 0, as
        // before layout, gives height 0.
        final int newHeight = fragment.albumImage.getWidth() * 3 / 4;
        ViewGroup.LayoutParams params = fragment.albumImage.getLayoutParams();
        params.height = newHeight;
        fragment.albumImage.setLayoutParams(params);
        fragment.albumImage.invalidate();
        params = fragment.ivAdPlay.getLayoutParams();
        params.height = newHeight;
        fragment.ivAdPlay.setLayoutParams(params);
        fragment.ivAdPlay.invalidate();
    }
}
