/*
 * Handles a column picked in a ColumnNavAdapter on HenanActivity: it scrolls the list to that
 * column and logs the picked position.
 */
package com.solvoza.jiangtan.modules.home.discovery;

import com.lannorix.lib.api2.model.Column;
import com.lannorix.statistics.EventTracker;
import com.solvoza.jiangtan.adapters.ColumnNavAdapter;

import java.util.ArrayList;

final class ColumnCardClickListener
    implements ColumnNavAdapter.OnColumnSelectedListener
{

    final HenanActivity activity;

    ColumnCardClickListener(HenanActivity henanactivity)
    {
        super();
        activity = henanactivity;
    }

    @Override
    public final void onColumnSelected(Column column)
    {
        // The column's index in activity.columns is used as the list position, so the list rows
        // must follow the same order; a column not in the list gives -1.
        int i = activity.columns.indexOf(column);
        activity.listView.smoothScrollToPosition(i);
        ArrayList arraylist = new ArrayList();
        arraylist.add((new StringBuilder()).append("position:").append(i).toString());
        EventTracker.logEvent(activity, "homepagefrequency", "clicked", arraylist);
    }
}
