/*
 * Wraps each task queued on SerialExecutor. The finally block asks for the next task even when the
 * wrapped one throws, so the serial queue keeps moving.
 */
package com.lannorix.lib.api2.image;

final class SerialRunnable implements Runnable {
    final BackgroundTask.SerialExecutor serialExecutor;
    final Runnable runnable;

    SerialRunnable(BackgroundTask.SerialExecutor serialExecutor, Runnable runnable) {
        this.serialExecutor = serialExecutor;
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        try {
            this.runnable.run();
        } finally {
            this.serialExecutor.scheduleNext();
        }
    }
}
