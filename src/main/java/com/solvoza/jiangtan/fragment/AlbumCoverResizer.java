package com.solvoza.jiangtan.fragment;

import android.view.ViewGroup;

/**
 * Gives the cover image and the ad image the same 4:3 height, taken from the cover width.
 */
final class AlbumCoverResizer implements Runnable {
    AlbumCoverResizer(PlayFragment fragment) {
        this.fragment = fragment;
    }

    final PlayFragment fragment;

    @Override
    public final void run() {
        // Integer math with the multiply first: a width of 720 gives 540. The width is 0 before
        // layout, which gives a height of 0.
        final int newHeight = fragment.coverImage.getWidth() * 3 / 4;
        ViewGroup.LayoutParams params = fragment.coverImage.getLayoutParams();
        params.height = newHeight;
        fragment.coverImage.setLayoutParams(params);
        fragment.coverImage.invalidate();
        params = fragment.adImage.getLayoutParams();
        params.height = newHeight;
        fragment.adImage.setLayoutParams(params);
        fragment.adImage.invalidate();
    }
}
