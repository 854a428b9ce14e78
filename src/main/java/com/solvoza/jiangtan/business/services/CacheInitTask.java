/*
 * Runnable that uploads offline track statistics through StatisticsUtils with the player service's
 * application context.
 */
package com.solvoza.jiangtan.business.services;

import com.solvoza.jiangtan.business.statistics.StatisticsUtils;

final class CacheInitTask implements Runnable {
    final PlayerService service;

    CacheInitTask(PlayerService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        StatisticsUtils.uploadOfflineTracks(service.getApplicationContext());
    }
}
