/*
 * Forwards the control fragment's next, previous, play-pause and seek actions to the player
 * binder. Each action does nothing while no binder is connected.
 */
package com.solvoza.jiangtan.modules.player;

/**
 * 播放控制回调
 */
final class PlayerControlCallback implements PlayerControlFragment.PlayerActionListener {
    
    private final PlayerActivity activity;
    
    PlayerControlCallback(PlayerActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onNextClick() {
        if (activity.playerBinder != null) {
            activity.playerBinder.playNextTrack();
        }
    }
    
    @Override
    public void onPreviousClick() {
        if (activity.playerBinder != null) {
            activity.playerBinder.playPreviousTrack();
        }
    }
    
    @Override
    public void onPauseClick() {
        if (activity.playerBinder != null) {
            activity.playerBinder.togglePlayPause();
        }
    }
    
    @Override
    public void onSeekTo(int progress) {
        if (activity.playerBinder != null) {
            // The duration is truncated to whole seconds, and zero is raised to 1. For 245,600 ms
            // and progress 50, 245 * 50 / 100 = 122 seconds, so the seek goes to 122,000 ms.
            int duration = (int) (activity.playerBinder.getDuration() / 1000);
            if (duration == 0) {
                duration = 1;
            }
            // 按百分比计算目标秒数
            int seekSeconds = duration * progress / 100;
            activity.playerBinder.seekTo((long) (seekSeconds * 1000));
        }
    }
}
