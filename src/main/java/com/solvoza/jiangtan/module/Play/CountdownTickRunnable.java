package com.solvoza.jiangtan.module.Play;

/**
 * One countdown step: it calls updateCountdown again with the current time advanced by 1000 ms. For
 * example, current 0 and start 5000 become current 1000, leaving 4000 ms.
 */
final class CountdownTickRunnable implements Runnable {
    final LivePlayerActivity activity;
    final long currentTime;
    final long startTime;

    CountdownTickRunnable(LivePlayerActivity activity, long currentTime, long startTime) {
        this.activity = activity;
        this.currentTime = currentTime;
        this.startTime = startTime;
    }

    @Override
    public final void run() {
        activity.updateCountdown(currentTime + 1000L, startTime);
    }

}
