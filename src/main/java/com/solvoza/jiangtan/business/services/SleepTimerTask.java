/*
 * Timer task that lowers service.playMode by one per run and sets service.playbackStarted once the
 * count reaches zero or below.
 */
package com.solvoza.jiangtan.business.services;

import java.util.TimerTask;

final class SleepTimerTask extends TimerTask {
    final PlayerService service;

    SleepTimerTask(PlayerService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        service.playMode--;
        if (service.playMode <= 0) {
            service.playbackStarted = true;
        }
    }
}
