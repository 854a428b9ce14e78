/*
 * Posted by the program callback after a code 0 answer; it shrinks the header back to wrap its
 * content and hides the header no-network view, undoing the full-screen header used while loading.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;
import android.widget.AbsListView;

final class ClassifyAlbumNewEmptyViewRunnable implements Runnable {
    final ClassifyAlbumNewProgramCallback owner;

    ClassifyAlbumNewEmptyViewRunnable(ClassifyAlbumNewProgramCallback classifyalbumnewprogramcallback) {
        owner = classifyalbumnewprogramcallback;
    }

    @Override
    public final void run() {
        owner.activity.headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        owner.activity.headerNoNetView.setVisibility(View.GONE);
    }
}
