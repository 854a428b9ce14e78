package com.solvoza.jiangtan.activity;

/**
 * 选择定时关闭
 */
final class PlayerExitTimeRunnable implements Runnable {
    final PlayerActivity activity;
    final int index;

    PlayerExitTimeRunnable(PlayerActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void run() {
        // Passes "play page" as the caller label along with the option index.
        activity.autoExitManager.onTimingOptionSelected(activity, index, "play page");
    }
}
