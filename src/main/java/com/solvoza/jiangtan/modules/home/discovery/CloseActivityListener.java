/*
 * Click handler that finishes the HenanActivity it was built with, closing that screen.
 */
package com.solvoza.jiangtan.modules.home.discovery;

import android.view.View;

final class CloseActivityListener
    implements android.view.View.OnClickListener
{

    final HenanActivity activity;

    CloseActivityListener(HenanActivity henanactivity)
    {
        super();
        activity = henanactivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.finish();
    }
}
