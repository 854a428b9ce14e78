package com.solvoza.jiangtan.modules.search;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * Makes group header taps inert, so the result list's groups keep their current expanded state.
 */
final class GroupClickBlocker implements ExpandableListView.OnGroupClickListener {
    final SearchResultChildFragment fragment;

    GroupClickBlocker(SearchResultChildFragment fragment) {
        this.fragment = fragment;
    }

    // consumes group clicks so groups are never collapsed
    @Override
    public final boolean onGroupClick(ExpandableListView arg1, View arg2, int arg3, long arg4) {
        return true;
    }
}
