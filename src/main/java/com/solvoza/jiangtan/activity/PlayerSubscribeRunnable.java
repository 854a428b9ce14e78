package com.solvoza.jiangtan.activity;

/**
 * 点击订阅/取消订阅
 */
final class PlayerSubscribeRunnable implements Runnable {
    final PlayerActivity activity;
    final int trackId;

    PlayerSubscribeRunnable(PlayerActivity activity, int trackId) {
        this.activity = activity;
        this.trackId = trackId;
    }

    @Override
    public void run() {
        // Passes "play page" as the caller label along with trackId.
        activity.displayHelper.onTimingOptionSelected(activity, trackId, "play page");
    }
}
