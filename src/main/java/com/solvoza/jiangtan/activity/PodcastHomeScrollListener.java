/*
 * Scroll listener for the podcaster home page's list. Scroll state changes are ignored, and each
 * scroll reads the name text's on-screen position into a local two-element array.
 */
package com.solvoza.jiangtan.activity;

import android.widget.AbsListView;

final class PodcastHomeScrollListener implements AbsListView.OnScrollListener {
    final PodcastHomePageActivity activity;

    PodcastHomeScrollListener(PodcastHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        int[] location = new int[2];
        activity.nameText.getLocationOnScreen(location);
    }

}
