/*
 * Animator listener for the slide-down view's fade-in. When the animation starts it makes the view
 * visible and hides the pinned list header, so the two are not shown at once; the end needs no
 * work.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class FadeInAnimatorListener extends AnimatorListenerAdapter {
    final ClassifyAlbumNewListActivity activity;

    FadeInAnimatorListener(ClassifyAlbumNewListActivity classifyalbumnewlistactivity) {
        super();
        activity = classifyalbumnewlistactivity;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        activity.slideDownView.setVisibility(View.VISIBLE);
        activity.listHeader.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
    }
}
