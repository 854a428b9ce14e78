/*
 * Handles a column picked in a ColumnNavAdapter on HomeFragment: it scrolls the fragment's list to
 * that column's index and logs the pick under homepagefrequency.
 */
package com.solvoza.jiangtan.modules.home.discovery;

import com.lannorix.lib.api2.model.Column;
import com.lannorix.statistics.EventTracker;
import com.solvoza.jiangtan.adapters.ColumnNavAdapter;

import java.util.ArrayList;

final class HomeColumnClickListener
    implements ColumnNavAdapter.OnColumnSelectedListener
{

    final HomeFragment fragment;

    HomeColumnClickListener(HomeFragment homefragment)
    {
        super();
        fragment = homefragment;
    }

    @Override
    public final void onColumnSelected(Column column)
    {
        int i = fragment.columns.indexOf(column);
        fragment.listView.smoothScrollToPosition(i);
        ArrayList arraylist = new ArrayList();
        // The event carries one attribute, "position:" followed by the index; for example,
        // position:3 for the fourth column, or position:-1 for a column not in the list.
        arraylist.add((new StringBuilder()).append("position:").append(i).toString());
        EventTracker.logEvent(fragment.getActivity(), "homepagefrequency", "clicked", arraylist);
    }
}
