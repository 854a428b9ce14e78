/*
 * Scroll listener for HomeFragment that acts only in onScroll, where it tests the item count and
 * the first visible index against fixed thresholds.
 */
package com.solvoza.jiangtan.modules.home.discovery;

import android.widget.AbsListView;

import com.solvoza.jiangtan.adapters.BannerGridAdapter;

final class HomePrefetchScrollListener
    implements android.widget.AbsListView.OnScrollListener
{

    final HomeFragment fragment;

    HomePrefetchScrollListener(HomeFragment homefragment)
    {
        super();
        fragment = homefragment;
    }

    @Override
    public final void onScroll(AbsListView abslistview, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        // Both conditions must hold: totalItemCount 5 with firstVisibleItem 2 takes the first
        // branch, while totalItemCount 3 at any position takes the else branch.
        if (totalItemCount > 3 && firstVisibleItem >= 2)
        {
            BannerGridAdapter adapter = fragment.columnAdapter;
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
