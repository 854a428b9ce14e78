/*
 * Toggles play and pause from the mini player and logs which way the click goes. Without a service
 * or an album, the click is ignored.
 */
package com.solvoza.jiangtan.modules.player;

import android.view.View;

import com.solvoza.jiangtan.business.player.PlayState;
import com.solvoza.jiangtan.business.statistics.StatisticsUtils;

/**
 * 播放/暂停监听器
 */
final class MiniPlayerPlayPauseListener implements View.OnClickListener {
    
    private final MiniPlayerFragment fragment;
    
    MiniPlayerPlayPauseListener(MiniPlayerFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v) {
        // 如果是播放状态，停止播放
        if (fragment.playerService != null && fragment.playerService.getAlbum() != null) {
            // 判断当前是否播放状态
            if (fragment.playerService.getPlayState() == PlayState.PLAYING) {
                // The state is read before togglePlayPause runs. So a PLAYING state logs the stop
                // being begun, and any other state logs a play.
                StatisticsUtils.logEvent(fragment.getContext(), StatisticsUtils.StatEvent.MiniPlayer, "Mini_Player_BeginStoping");
            } else {
                StatisticsUtils.logEvent(fragment.getContext(), StatisticsUtils.StatEvent.MiniPlayer, "Mini_Player_BeginPlaying");
            }
            fragment.playerService.togglePlayPause();
        }
    }
}
