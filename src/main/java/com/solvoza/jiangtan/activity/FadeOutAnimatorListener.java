package com.solvoza.jiangtan.activity;

final class FadeOutAnimatorListener extends com.d.a.b_2 {
    final ClassifyAlbumNewListActivity activity;

    FadeOutAnimatorListener(ClassifyAlbumNewListActivity classifyalbumnewlistactivity) {
        super();
        activity = classifyalbumnewlistactivity;
    }

    @Override
    public final void a(com.d.a.a_2 animator) {
    }

    @Override
    public final void b(com.d.a.a_2 animator) {
        activity.slideDownView.clearAnimation();
        activity.slideDownView.setVisibility(8);
    }
}
