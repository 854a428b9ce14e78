/*
 * Scroll listener for the new album list. It shows the pinned list header once the scrolling
 * header has passed under the action bar, records whether the list is near the top, and folds away
 * the slide-down panel when the user starts dragging.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;
import android.widget.AbsListView;

final class ClassifyAlbumNewScrollListener implements AbsListView.OnScrollListener {
    final ClassifyAlbumNewListActivity activity;

    ClassifyAlbumNewScrollListener(ClassifyAlbumNewListActivity classifyalbumnewlistactivity) {
        activity = classifyalbumnewlistactivity;
    }

    @Override
    public final void onScroll(AbsListView absListView, int i, int j, int k) {
        int ai[] = new int[2];
        int ai1[] = new int[2];
        activity.headerView.getLocationOnScreen(ai);
        activity.actionBar.getLocationOnScreen(ai1);
        // Compares on-screen y values: header top 100, height 600 and list header 50 give 650,
        // below an action bar bottom of 25 + 48 = 73, so the pinned header stays hidden.
        if ((ai[1] + activity.headerView.getHeight()) - activity.listHeader.getHeight() > ai1[1] + activity.actionBar.getHeight())
            activity.listHeader.setVisibility(View.INVISIBLE);
        else
            activity.listHeader.setVisibility(View.VISIBLE);
        if (i > 1)
            activity.listHeader.setVisibility(View.VISIBLE);
        if (i > 2)
            activity.scrollToTop = false;
        else
            activity.scrollToTop = true;
    }

    @Override
    public final void onScrollStateChanged(AbsListView abslistview, int i) {
        switch (i) {
        case SCROLL_STATE_IDLE:
        case SCROLL_STATE_FLING:
        default:
            break;

        case SCROLL_STATE_TOUCH_SCROLL:
            if (activity.slideDownAnimator != null && activity.slideDownView.getVisibility() == View.VISIBLE
                    && !activity.slideDownAnimator.isRunning())
                activity.slideUpHeader();
            break;
        }
    }
}
