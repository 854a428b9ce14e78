package com.solvoza.jiangtan.modules.search;

import com.solvoza.jiangtan.common.widget.ScrollDirectionListener;

/**
 * Scroll-direction listener for the child result list that hides the keyboard when the list
 * scrolls in either direction.
 */
final class SearchRetryListener extends ScrollDirectionListener {
    final SearchResultChildFragment fragment;

    SearchRetryListener(SearchResultChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollDown() {
        this.fragment.hideKeyboard();
    }

    @Override
    public final void onScrollUp() {
        this.fragment.hideKeyboard();
    }
}
