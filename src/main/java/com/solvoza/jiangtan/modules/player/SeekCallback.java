/*
 * Moves playback back 15 seconds or forward 30 seconds from activity.position, the last position
 * recorded from the player. The target is clamped to the start or to the track duration. Both
 * actions do nothing without a binder.
 */
package com.solvoza.jiangtan.modules.player;

/**
 * 快进/快退回调
 */
final class SeekCallback implements PlayerTrackFragment.FastSeekListener {
    
    private final PlayerActivity activity;
    
    SeekCallback(PlayerActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onRewind() {
        if (activity.playerBinder != null) {
            // 快退：回退 15 秒
            final long REWIND_MS = 1000 * 15;
            // At 10,000 ms, 10,000 - 15,000 is negative, so the seek goes to 0.
            long newPosition = activity.position - REWIND_MS < 0 ? 0 : activity.position - REWIND_MS;
            activity.playerBinder.seekTo(newPosition);
        }
    }
    
    @Override
    public void onFastForward() {
        if (activity.playerBinder != null) {
            // 快进：前进 30 秒
            final long FORWARD_MS = 1000 * 30;
            // Clamps at duration. At 100,000 ms of a 120,000 ms track, +30,000 ms seeks to 120,000
            // ms.
            long nextPosition = activity.position + FORWARD_MS > activity.duration ? activity.duration : activity.position + FORWARD_MS;
            activity.playerBinder.seekTo(nextPosition);
        }
    }
}
