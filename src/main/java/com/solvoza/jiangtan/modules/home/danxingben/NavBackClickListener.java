/*
 * Logs a nav_back event under the "replay page" category when clicked. It does not navigate or
 * close anything itself.
 */
package com.solvoza.jiangtan.modules.home.danxingben;

import android.view.View;

import com.lannorix.statistics.EventTracker;

final class NavBackClickListener implements View.OnClickListener {

    final MySettingFragment fragment;

    NavBackClickListener(MySettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        EventTracker.logEvent(v.getContext(), "replay page", "nav_back", null);
    }

}
