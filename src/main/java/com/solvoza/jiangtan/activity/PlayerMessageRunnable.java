package com.solvoza.jiangtan.activity;

/**
 * 显示消息提示框
 */
final class PlayerMessageRunnable implements Runnable {
    final PlayerActivity activity;
    final String message;

    PlayerMessageRunnable(PlayerActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        // The message is dropped when there is no play fragment.
        if (activity.playFragment != null) {
            activity.playFragment.seekToTime(message);
        }
    }
}
