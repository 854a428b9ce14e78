/*
 * The future that FutureTask calls back through done when the worker finishes, fails or is
 * cancelled. done posts a result only if the worker never started, as when cancel runs while the
 * task is still queued. In that case get throws CancellationException, null is posted, and the
 * task ends in onCancelled. A failure inside doInBackground is rethrown as a RuntimeException that
 * carries the cause.
 */
package com.lannorix.lib.api2.image;

import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

final class TaskFuture extends FutureTask {
    final BackgroundTask task;

    TaskFuture(BackgroundTask backgroundTask, Callable callable) {
        super(callable);
        this.task = backgroundTask;
    }

    @Override
    protected final void done() {
        try {
            this.task.postResultIfNotInvoked(get());
        } catch (InterruptedException e) {
            Log.w("AsyncTask", e);
        } catch (ExecutionException e2) {
            Log.w("AsyncTask", e2);
            throw new RuntimeException("An error occured while executing doInBackground()", e2.getCause());
        } catch (CancellationException e3) {
            Log.w("AsyncTask", e3);
            this.task.postResultIfNotInvoked(null);
        }
    }
}
