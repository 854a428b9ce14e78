package com.solvoza.jiangtan.business.services;

/**
 * Rechecks every 300 ms until the player is playing or pendingRetries reaches 2, then runs
 * access$3300 in either case.
 */
final class RetryPlaybackTask implements Runnable {
    final PlayerListener listener;

    RetryPlaybackTask(PlayerListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        if (listener.service.player.isPlaying() || listener.pendingRetries >= 2) {
            PlayerService.access$3300(listener.service, null);
        } else {
            listener.pendingRetries++;
            listener.handler.postDelayed(listener.retryRunnable, 300);
        }
    }
}
