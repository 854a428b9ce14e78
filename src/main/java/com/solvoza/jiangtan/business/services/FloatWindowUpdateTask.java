/*
 * Runnable that refreshes the memory percentage shown in the float window, using the application
 * context of the ForegroundCheckTask's service.
 */
package com.solvoza.jiangtan.business.services;

import com.solvoza.lib.util.MemoryFloatWindow;

final class FloatWindowUpdateTask implements Runnable {
    final FloatWindowService.ForegroundCheckTask outerTask;

    FloatWindowUpdateTask(FloatWindowService.ForegroundCheckTask task) {
        outerTask = task;
    }

    @Override
    public final void run() {
        MemoryFloatWindow.updateMemoryPercent(outerTask.service.getApplicationContext());
    }
}
