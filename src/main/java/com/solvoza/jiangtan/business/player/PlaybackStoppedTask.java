/*
 * Posted by the dispatcher's notifyPlaybackStopped; when it runs on the handler's thread, it calls
 * onPlaybackStopped on each registered listener in list order.
 */
package com.solvoza.jiangtan.business.player;

final class PlaybackStoppedTask implements Runnable {
    final PlayerEventDispatcher owner;

    PlaybackStoppedTask(PlayerEventDispatcher owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        for (PlayerListener listener : this.owner.listeners) {
            listener.onPlaybackStopped();
        }
    }
}
