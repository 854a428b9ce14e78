/*
 * Handles the back arrow: logs a nav_back event, pops the back stack immediately while the
 * fragment is active, and turns the activity's ad info back on, undoing what initViews hid. The ad
 * info is restored whenever an activity is present, active or not.
 */
package com.solvoza.jiangtan.modules.album;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.lannorix.statistics.EventTracker;
import com.solvoza.jiangtan.modules.base.BasePlayerActivity;

final class NavBackClickListener implements View.OnClickListener {
    final DownloadTracksFragment fragment;

    NavBackClickListener(DownloadTracksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        EventTracker.logEvent(v.getContext(), fragment.tag, "nav_back", null);
        FragmentActivity activity = fragment.getActivity();
        if (fragment.isActive()) {
            if (activity != null)
                activity.getSupportFragmentManager().popBackStackImmediate();
        }
        if (activity != null)
            ((BasePlayerActivity)activity).setAdInfoVisible(true);
    }
}
