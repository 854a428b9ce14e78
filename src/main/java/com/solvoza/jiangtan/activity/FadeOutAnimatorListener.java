/*
 * Animator listener for the slide-down view's fade-out. The view stays visible while it fades, and
 * only when the animation ends is its animation cleared and the view set to GONE.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class FadeOutAnimatorListener extends AnimatorListenerAdapter {
    final ClassifyAlbumNewListActivity activity;

    FadeOutAnimatorListener(ClassifyAlbumNewListActivity classifyalbumnewlistactivity) {
        super();
        activity = classifyalbumnewlistactivity;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        activity.slideDownView.clearAnimation();
        activity.slideDownView.setVisibility(View.GONE);
    }
}
