/*
 * Runnable that shows the memory float window through MemoryFloatWindow, using the application
 * context of the float window service passed to the constructor.
 */
package com.solvoza.jiangtan.business.services;

import com.solvoza.lib.util.MemoryFloatWindow;

final class FloatWindowInitTask implements Runnable {
    final FloatWindowService floatWindowService;

    FloatWindowInitTask(FloatWindowService service) {
        floatWindowService = service;
    }

    @Override
    public final void run() {
        MemoryFloatWindow.showMemoryView(floatWindowService.getApplicationContext());
    }
}
