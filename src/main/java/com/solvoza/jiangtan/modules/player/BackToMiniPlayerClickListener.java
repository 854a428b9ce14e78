/*
 * Click handler that logs a mini-player statistics event and then finishes the player activity.
 * The event uses the application context, so logging does not depend on the activity that is
 * finishing.
 */
package com.solvoza.jiangtan.modules.player;

import android.view.View;

import com.solvoza.jiangtan.business.statistics.StatisticsUtils;

final class BackToMiniPlayerClickListener implements View.OnClickListener {

    final PlayerActivity activity;

    BackToMiniPlayerClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View source) {
        StatisticsUtils.logEvent(
                activity.getApplicationContext(),
                StatisticsUtils.StatEvent.MiniPlayer,
                "Back_To_Mini_Player");

        activity.finish();
    }
}
