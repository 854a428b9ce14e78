/*
 * Skips the mini player to the next track through the fragment's player service.
 */
package com.solvoza.jiangtan.modules.player;

import android.view.View;

import com.solvoza.jiangtan.business.statistics.StatisticsUtils;

/**
 * 下一集监听器
 */
final class MiniPlayerNextListener implements View.OnClickListener {
    
    private final MiniPlayerFragment fragment;
    
    MiniPlayerNextListener(MiniPlayerFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v) {
        // 下一集播放
        if (fragment.playerService != null) {
            // The event is logged whenever the service is present, even when no album is loaded
            // and no skip is made.
            StatisticsUtils.logEvent(fragment.getContext(), StatisticsUtils.StatEvent.MiniPlayer, "Mini_Player_Next");
            if (fragment.playerService.getAlbum() != null) {
                fragment.playerService.playNextTrack();
            }
        }
    }
}
