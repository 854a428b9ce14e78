/*
 * The Callable that the task's future runs on a pool thread. It marks the task as invoked, lowers
 * the thread's priority, runs doInBackground with the stored params and posts the result itself.
 */
package com.lannorix.lib.api2.image;

import android.os.Process;

final class InternalWorker extends BackgroundTask.WorkerCallable {
    final BackgroundTask task;

    InternalWorker(BackgroundTask task) {
        this.task = task;
    }

    @Override
    public final Object call() throws Exception {
        this.task.mTaskInvoked.set(true);
        Process.setThreadPriority(10);
        return this.task.postResult(this.task.doInBackground(this.mParams));
    }
}
