/*
 * Back-button handler for ClassifyAlbumNewListActivity: finish() runs first, then a "nav_back"
 * event is logged under "album list" with no values, using the tapped view's context.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import com.lannorix.statistics.EventTracker;

final class BackClickListener implements View.OnClickListener {

    final ClassifyAlbumNewListActivity activity;

    BackClickListener(ClassifyAlbumNewListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
        EventTracker.logEvent(v.getContext(), "album list", "nav_back", null);
    }
}
