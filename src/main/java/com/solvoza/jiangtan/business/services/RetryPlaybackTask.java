package com.solvoza.jiangtan.business.services;

/**
 * Rechecks every 300 ms until the player is playing or pendingRetries reaches 2, then runs
 * updateNotification in either case.
 */
final class RetryPlaybackTask implements Runnable {
    final PlayerServiceListener listener;

    RetryPlaybackTask(PlayerServiceListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        if (listener.service.player.isPlaying() || listener.pendingRetries >= 2) {
            listener.service.updateNotification(null);
        } else {
            listener.pendingRetries++;
            listener.handler.postDelayed(listener.retryRunnable, 300);
        }
    }
}
