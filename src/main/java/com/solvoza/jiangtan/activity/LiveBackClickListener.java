/*
 * Finishes the LiveActivity it was given when the attached view is clicked; no event is logged.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

final class LiveBackClickListener implements View.OnClickListener {
    final LiveActivity activity;

    LiveBackClickListener(LiveActivity liveactivity) {
        activity = liveactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
