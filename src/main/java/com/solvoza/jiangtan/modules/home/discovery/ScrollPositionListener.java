/*
 * Scroll listener for HenanActivity that ignores per-frame scroll events and, on each scroll state
 * change, passes the list's first visible position to activity.scrollToColumn.
 */
package com.solvoza.jiangtan.modules.home.discovery;

import android.widget.AbsListView;

final class ScrollPositionListener
    implements android.widget.AbsListView.OnScrollListener
    {

        final HenanActivity activity;

        ScrollPositionListener(HenanActivity henanactivity)
        {
            super();
            activity = henanactivity;
        }

        @Override
        public final void onScroll(AbsListView abslistview, int firstVisibleItem, int visibleItemCount, int totalItemCount)
        {
        }

        @Override
        public final void onScrollStateChanged(AbsListView abslistview, int scrollState)
        {
            // The position is read from the list itself, because onScrollStateChanged carries only
            // the new scroll state.
            int firstVisiblePosition = abslistview.getFirstVisiblePosition();
            activity.scrollToColumn(firstVisiblePosition);
        }
    }
