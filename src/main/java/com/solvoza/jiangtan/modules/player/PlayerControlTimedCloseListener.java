package com.solvoza.jiangtan.modules.player;

import android.view.View;

import com.solvoza.jiangtan.business.statistics.StatisticsUtils;

/**
 * Click handler for the timed-close control. The statistics event is logged before the click is
 * passed on to showExitTimePopup.
 */
final class PlayerControlTimedCloseListener implements View.OnClickListener {
    final PlayerControlFragment fragment;

    PlayerControlTimedCloseListener(PlayerControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // logEvent
        StatisticsUtils.logEvent(fragment.getContext(), StatisticsUtils.StatEvent.Player, "Timed_close");

        PlayerControlFragment.showExitTimePopup(fragment);
    }
}
