/*
 * Posted by notifyStatusChanged with the state as it was at post time; when run, it passes that
 * state to each registered listener.
 */
package com.solvoza.jiangtan.business.player;

final class StatusChangedTask implements Runnable {
    final PlayerEventDispatcher owner;
    final int state;

    StatusChangedTask(PlayerEventDispatcher owner, int state) {
        this.owner = owner;
        this.state = state;
    }

    @Override
    public final void run() {
        for (PlayerListener listener : this.owner.listeners) {
            listener.onStatusChanged(this.state);
        }
    }
}
