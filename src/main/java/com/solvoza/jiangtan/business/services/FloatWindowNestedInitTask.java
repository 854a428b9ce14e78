/*
 * Runnable that shows the memory float window for a ForegroundCheckTask, reaching the application
 * context through that task's service field.
 */
package com.solvoza.jiangtan.business.services;

import com.solvoza.lib.util.MemoryFloatWindow;

final class FloatWindowNestedInitTask implements Runnable {
    final FloatWindowService.ForegroundCheckTask outerTask;

    FloatWindowNestedInitTask(FloatWindowService.ForegroundCheckTask task) {
        outerTask = task;
    }

    @Override
    public final void run() {
        MemoryFloatWindow.showMemoryView(outerTask.service.getApplicationContext());
    }
}
