package com.solvoza.jiangtan.activity;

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
        activity.slideDownView.setVisibility(0);
        activity.listHeader.setVisibility(4);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
    }
}
