package com.solvoza.jiangtan.activity;

final class FadeInAnimatorListener extends com.d.a.b_2 {
    final ClassifyAlbumNewListActivity activity;

    FadeInAnimatorListener(ClassifyAlbumNewListActivity classifyalbumnewlistactivity) {
        super();
        activity = classifyalbumnewlistactivity;
    }

    @Override
    public final void a(com.d.a.a_2 animator) {
        activity.slideDownView.setVisibility(0);
        activity.listHeader.setVisibility(4);
    }

    @Override
    public final void b(com.d.a.a_2 animator) {
    }
}
