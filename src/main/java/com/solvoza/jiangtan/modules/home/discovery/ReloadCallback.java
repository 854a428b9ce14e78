/*
 * Retry hook for HenanActivity: onDone switches the empty view to its loading state and then
 * reloads the columns.
 */
package com.solvoza.jiangtan.modules.home.discovery;

import com.solvoza.jiangtan.common.util.dialog.DoneCallback;

final class ReloadCallback
    implements DoneCallback
{

    final HenanActivity activity;

    ReloadCallback(HenanActivity henanactivity)
    {
        super();
        activity = henanactivity;
    }

    @Override
    public final void onDone()
    {
        activity.emptyView.showLoading();
        activity.loadColumns();
    }
}
