package com.solvoza.jiangtan.modules.home.discovery;

import android.view.View;

final class ErrorRetryClickListener
    implements android.view.View.OnClickListener
{

    final HenanActivity activity;

    ErrorRetryClickListener(HenanActivity henanactivity)
    {
        super();
        activity = henanactivity;
    }

    @Override
    public final void onClick(View view)
    {
        // The list is hidden and the empty view shown before the reload starts.
        activity.listView.setVisibility(View.INVISIBLE);
        activity.emptyView.showLoading();
        activity.loadColumns();
    }
}
