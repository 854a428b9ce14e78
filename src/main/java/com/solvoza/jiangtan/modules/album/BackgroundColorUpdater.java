/*
 * On each animation frame, paints the fragment's status bar background with the animator's current
 * value, which must be a boxed Integer color.
 */
package com.solvoza.jiangtan.modules.album;

import android.animation.ValueAnimator;

final class BackgroundColorUpdater implements ValueAnimator.AnimatorUpdateListener {
    final DownloadAnimationListener host;

    BackgroundColorUpdater(DownloadAnimationListener host) {
        this.host = host;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        host.fragment.statusBarBackground.setBackgroundColor((Integer) animation.getAnimatedValue());
    }
}
