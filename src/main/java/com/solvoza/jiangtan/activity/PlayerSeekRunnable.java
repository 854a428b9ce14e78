package com.solvoza.jiangtan.activity;

/**
 * 跳到指定时间
 */
final class PlayerSeekRunnable implements Runnable {
    final PlayerActivity activity;
    final String time;

    PlayerSeekRunnable(PlayerActivity activity, String time) {
        this.activity = activity;
        this.time = time;
    }

    @Override
    public void run() {
        // The seek is dropped when there is no play fragment.
        if (activity.playFragment != null) {
            activity.playFragment.seekToTime(time);
        }
    }
}
