/*
 * Opens the home page of the podcaster held by PlayerActivity, by its id, and logs the view.
 */
package com.solvoza.jiangtan.modules.player;

import android.view.View;

import com.solvoza.jiangtan.activity.PodcastHomePageActivity;
import com.solvoza.jiangtan.business.statistics.StatisticsUtils;

/**
 * 主播点击监听器
 */
final class PodcasterClickListener implements View.OnClickListener {
    
    private final PlayerActivity activity;
    
    PodcasterClickListener(PlayerActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        // When no podcaster is loaded, the click is ignored and not logged.
        if (activity.podcaster != null) {
            StatisticsUtils.logEvent(activity.getApplicationContext(), StatisticsUtils.StatEvent.Player, "Player_View_Podcaster");
            PodcastHomePageActivity.start(activity, activity.podcaster.getId());
        }
    }
}
