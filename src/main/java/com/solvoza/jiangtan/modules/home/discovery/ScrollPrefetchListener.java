/*
 * Scroll listener for HenanActivity that acts only in onScroll, comparing the item count and the
 * first visible index against fixed thresholds; scroll state changes are ignored.
 */
package com.solvoza.jiangtan.modules.home.discovery;

import android.widget.AbsListView;

import com.solvoza.jiangtan.adapters.BannerGridAdapter;

final class ScrollPrefetchListener
    implements android.widget.AbsListView.OnScrollListener
    {

        final HenanActivity activity;

        ScrollPrefetchListener(HenanActivity henanactivity)
        {
            super();
            activity = henanactivity;
        }

        @Override
        public final void onScroll(AbsListView abslistview, int firstVisibleItem, int visibleItemCount, int totalItemCount)
        {
            // Both conditions must hold: totalItemCount 4 with firstVisibleItem 2 takes the first
            // branch, while totalItemCount 3 or firstVisibleItem 1 takes the else branch.
            if (totalItemCount > 3 && firstVisibleItem >= 2)
            {
                BannerGridAdapter adapter = activity.columnAdapter;
                return;
            } else
            {
                return;
            }
        }

        @Override
        public final void onScrollStateChanged(AbsListView abslistview, int scrollState)
        {
        }
    }
