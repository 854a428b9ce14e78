/*
 * Hides the soft keyboard whenever the result pager is being swiped. The other page callbacks do
 * nothing.
 */
package com.solvoza.jiangtan.modules.search;

import android.support.v4.view.ViewPager;

final class PageChangeListener implements ViewPager.OnPageChangeListener {
    final SearchResultFragment fragment;

    PageChangeListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The cast assumes the host is a SearchActivity. The null check covers callbacks that fire
        // while the fragment is detached.
        SearchActivity activity = (SearchActivity)this.fragment.getActivity();
        if(activity != null) {
            activity.hideKeyboard();
        }
    }

    @Override
    public final void onPageSelected(int position) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
