/*
 * Logs the life of a view animation on a download-tracks fragment. When that animation starts, it
 * launches a separate 400 ms colour animation whose frame values go to BackgroundColorUpdater. The
 * start, repeat and end callbacks all tag their log lines with the fragment's tag field, and only
 * the start callback does anything more.
 */
package com.solvoza.jiangtan.modules.album;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.view.animation.Animation;

import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.common.util.AppLogger;

final class DownloadAnimationListener implements Animation.AnimationListener {
    final DownloadTracksFragment fragment;

    DownloadAnimationListener(DownloadTracksFragment fragment) {
        this.fragment = fragment;
    }

    public final void onAnimationRepeat(Animation animation) {
        AppLogger.d(this.fragment.tag, "Animation repeating.");
    }

    public final void onAnimationEnd(Animation animation) {
        AppLogger.d(this.fragment.tag, "Animation ended.");
    }

    public final void onAnimationStart(Animation animation) {
        AppLogger.d(this.fragment.tag, "Animation started.");
        // Both colours are read from resources each time onAnimationStart fires, not cached once
        // per listener.
        int fromColor = this.fragment.getResources().getColor(R.color.transparent);
        int toColor = this.fragment.getResources().getColor(R.color.black);
        // Fade the background from transparent to black
        ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), new Object[]{Integer.valueOf(fromColor), Integer.valueOf(toColor)});
        // The duration is in milliseconds. This animator runs on its own, so its 400 ms need not
        // match the length of the triggering Animation.
        animator.setDuration(400);
        // BackgroundColorUpdater is given this listener, which lets it reach the fragment through
        // the fragment field.
        animator.addUpdateListener(new BackgroundColorUpdater(this));
        animator.start();
    }
}
