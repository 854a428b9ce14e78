/*
 * Posted by the dispatcher's notifyPlaybackResumed; when it runs on the handler's thread, it calls
 * onPlaybackResumed on each registered listener in list order.
 */
package com.solvoza.jiangtan.business.player;

final class PlaybackResumedTask implements Runnable {
    final PlayerEventDispatcher owner;

    PlaybackResumedTask(PlayerEventDispatcher owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        for (PlayerListener listener : this.owner.listeners) {
            listener.onPlaybackResumed();
        }
    }
}
