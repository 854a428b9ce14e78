/*
 * Runnable that takes down both the memory float window and its overlay through MemoryFloatWindow,
 * using the application context of the ForegroundCheckTask's service.
 */
package com.solvoza.jiangtan.business.services;

import com.solvoza.lib.util.MemoryFloatWindow;

final class FloatWindowRefreshTask implements Runnable {
    final FloatWindowService.ForegroundCheckTask outerTask;

    FloatWindowRefreshTask(FloatWindowService.ForegroundCheckTask task) {
        outerTask = task;
    }

    @Override
    public final void run() {
        MemoryFloatWindow.hideMemoryView(outerTask.service.getApplicationContext());
        MemoryFloatWindow.hideOverlay(outerTask.service.getApplicationContext());
    }
}
