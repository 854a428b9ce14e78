/*
 * On every scroll state change, HomeFragment.scrollToColumn receives the list's current first
 * visible position. onScroll does nothing, so the call happens only when the state changes, not on
 * each scrolled frame.
 */
package com.solvoza.jiangtan.modules.home.discovery;

import android.widget.AbsListView;

final class HomeScrollStateListener
    implements android.widget.AbsListView.OnScrollListener
{

    final HomeFragment fragment;

    HomeScrollStateListener(HomeFragment homefragment)
    {
        super();
        fragment = homefragment;
    }

    @Override
    public final void onScroll(AbsListView abslistview, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
    }

    @Override
    public final void onScrollStateChanged(AbsListView abslistview, int scrollState)
    {
        int firstVisiblePosition = abslistview.getFirstVisiblePosition();
        fragment.scrollToColumn(firstVisiblePosition);
    }
}
