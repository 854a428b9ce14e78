/*
 * Group-click handler for the child result fragment's expandable list. Its return value tells the
 * list the click is fully handled, so no default group behaviour runs.
 */
package com.solvoza.jiangtan.modules.search;

import android.view.View;
import android.widget.ExpandableListView;

final class GroupClickBlocker implements ExpandableListView.OnGroupClickListener {
    final SearchResultChildFragment fragment;

    GroupClickBlocker(SearchResultChildFragment fragment) {
        this.fragment = fragment;
    }

    // consumes group clicks so groups are never collapsed
    @Override
    public final boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
        return true;
    }
}
