/*
 * Click handler that logs a close_continue_playing event and takes the activity's history column
 * out of its column list.
 */
package com.solvoza.jiangtan.modules.home.discovery;

import android.view.View;

import com.lannorix.statistics.EventTracker;

final class CloseContinuePlayingListener
    implements android.view.View.OnClickListener
{

    final HenanActivity activity;

    CloseContinuePlayingListener(HenanActivity henanactivity)
    {
        super();
        activity = henanactivity;
    }

    @Override
    public final void onClick(View view)
    {
        EventTracker.logEvent(view.getContext(), "home page", "close_continue_playing", null);
        // The three checks stop the removal when the list is null, when there is no history
        // column, or when the column is already gone, as after a second click.
        if (activity.columns != null && activity.historyColumn != null && activity.columns.contains(activity.historyColumn))
        {
            activity.columns.remove(activity.historyColumn);
            // Only when something was removed, the adapter is refreshed and history stays off for
            // later refreshes.
            activity.columnAdapter.notifyDataSetChanged();
            activity.showHistory = false;
        }
    }
}
