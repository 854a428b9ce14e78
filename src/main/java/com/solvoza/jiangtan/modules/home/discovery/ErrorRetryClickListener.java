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
        // 4 is View.INVISIBLE. The list is hidden and the empty view shown before the reload
        // starts.
        activity.listView.setVisibility(4);
        activity.emptyView.showLoading();
        activity.loadColumns();
    }
}
