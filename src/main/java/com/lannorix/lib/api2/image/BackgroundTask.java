/*
 * Runs doInBackground on a worker thread and delivers progress and the result to the main thread,
 * much like Android's AsyncTask. executeOnExecutor moves the task from PENDING to RUNNING, calls
 * onPreExecute and hands mFuture (a TaskFuture wrapping an InternalWorker) to an executor. By
 * default that executor is the serial one, which feeds one task at a time to the shared thread
 * pool. The worker posts its result through the static main-looper ResultHandler, which calls
 * onPostExecute or onCancelled and then sets FINISHED. mTaskInvoked makes sure exactly one result
 * is posted, whether the worker ran or the future was cancelled first.
 */
package com.lannorix.lib.api2.image;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.LinkedList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BackgroundTask<Params, Progress, Result> {
    private static final int CORE_POOL_SIZE = 5;
    private static final int KEEP_ALIVE = 1;
    private static final int MAXIMUM_POOL_SIZE = 128;
    private static final int MESSAGE_POST_PROGRESS = 2;
    private static final int MESSAGE_POST_RESULT = 1;
    private static final Executor SERIAL_EXECUTOR = new SerialExecutor();
    private static final ResultHandler sHandler = new ResultHandler();
    private static final BlockingQueue<Runnable> sPoolWorkQueue = new LinkedBlockingQueue(10);
    /**
     * Used by execute2; because it points at SERIAL_EXECUTOR, tasks started that way run one after
     * another rather than in parallel.
     */
    private static volatile Executor sDefaultExecutor = SERIAL_EXECUTOR;
    private static final ThreadFactory sThreadFactory = new TaskThreadFactory();
    /**
     * The pool keeps 5 core threads and lets extra threads idle for 1 second. With the 10-slot
     * queue, a sixth concurrent task waits in the queue, and threads beyond 5 (up to 128) start
     * only once 10 tasks are queued. With the queue full and 128 threads busy,
     * ThreadPoolExecutor's default policy throws RejectedExecutionException.
     */
    private static final Executor THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE, TimeUnit.SECONDS, sPoolWorkQueue, sThreadFactory);
    /**
     * Set by cancel before the future is cancelled, so ResultHandler picks onCancelled and
     * publishProgress stops posting.
     */
    private final AtomicBoolean mCancelled = new AtomicBoolean();
    private final WorkerCallable<Params, Result> mWorker = new InternalWorker(this);
    private final FutureTask<Result> mFuture = new TaskFuture(this, this.mWorker);
    /**
     * Holds a Status constant: PENDING at construction, RUNNING once executeOnExecutor accepts the
     * task, and FINISHED after ResultHandler has delivered the result on the main thread.
     */
    private volatile int mStatus = 1;
    /**
     * Set by InternalWorker.call as soon as the worker starts; TaskFuture.done checks it so that a
     * task cancelled before it ran still posts one null result.
     */
    final AtomicBoolean mTaskInvoked = new AtomicBoolean();

    public static final class Status {
        public static final int FINISHED = 3;
        public static final int PENDING = 1;
        public static final int RUNNING = 2;
        private static final int[] VALUES = new int[]{PENDING, 2, 3};

        private Status() {
        }

        public static int[] getValues() {
            // Returns a copy so that callers cannot change the shared array.
            return VALUES.clone();
        }
    }

    abstract static class WorkerCallable<Params, Result> implements Callable<Result> {
        Params[] mParams;
    }

    // Runs the queued tasks one after another on the thread pool
    static final class SerialExecutor implements Executor {
        /**
         * The wrapped task currently handed to the pool, or null when idle; execute starts the
         * chain only when this is null, and SerialRunnable advances it through scheduleNext.
         */
        Runnable mActive;
        final LinkedList<Runnable> mTasks;

        private SerialExecutor() {
            this.mTasks = new LinkedList();
        }

        @Override
        public final synchronized void execute(Runnable command) {
            this.mTasks.offer(new SerialRunnable(this, command));
            if (this.mActive == null) {
                scheduleNext();
            }
        }

        protected final synchronized void scheduleNext() {
            // Sets mActive to null when the queue is empty, so the next execute call starts a new
            // chain.
            if ((this.mActive = this.mTasks.poll()) != null) {
                THREAD_POOL_EXECUTOR.execute(this.mActive);
            }
        }
    }

    // Delivers results and progress on the main thread
    private static final class ResultHandler extends Handler {
        public ResultHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public final void handleMessage(Message msg) {
            TaskResult taskResult = (TaskResult) msg.obj;
            switch (msg.what) {
                // postResult wrapped the result as a one-element array, hence data[0]; the cancel
                // flag, not the value, decides which callback runs.
                case MESSAGE_POST_RESULT:
                    if (taskResult.task.mCancelled.get()) {
                        taskResult.task.onCancelled();
                    } else {
                        taskResult.task.onPostExecute(taskResult.data[0]);
                    }
                    // Set only after the callback has run; from here on, executeOnExecutor rejects
                    // the task.
                    taskResult.task.mStatus = 3;
                    return;
                case MESSAGE_POST_PROGRESS:
                    taskResult.task.onProgressUpdate(taskResult.data);
                    return;
                default:
                    return;
            }
        }
    }

    private static final class TaskResult<Data> {
        final Data[] data;
        final BackgroundTask task;

        TaskResult(BackgroundTask task, Data... data) {
            this.task = task;
            this.data = data;
        }
    }

    Result postResult(Result result) {
        // Runs on the worker thread or on the thread that completes the future. The message
        // carries the task so the static handler can call back into it. The value is returned
        // unchanged so that InternalWorker can return it from call.
        sHandler.obtainMessage(MESSAGE_POST_RESULT, new TaskResult(this, result)).sendToTarget();
        return result;
    }

    void postResultIfNotInvoked(Result result) {
        // When the worker already ran, InternalWorker.call has posted the result itself, so
        // posting here would deliver it twice.
        if (!this.mTaskInvoked.get()) {
            postResult(result);
        }
    }

    public final boolean isCancelled() {
        return this.mCancelled.get();
    }

    public final boolean cancel() {
        this.mCancelled.set(true);
        // Returns false if the future has already completed or been cancelled; passing true
        // interrupts a running worker thread. For a task that had not started, TaskFuture.done
        // posts a null result, which ends in onCancelled.
        return this.mFuture.cancel(true);
    }

    public final BackgroundTask<Params, Progress, Result> execute2(Params... params) {
        return executeOnExecutor(sDefaultExecutor, params);
    }

    public final BackgroundTask<Params, Progress, Result> executeOnExecutor(Executor exec, Params... params) {
        // Any status other than PENDING throws, so each task object runs at most once.
        if (this.mStatus != Status.PENDING) {
            switch (this.mStatus) {
                case Status.RUNNING:
                    throw new IllegalStateException("Cannot execute task: the task is already running.");
                case Status.FINISHED:
                    throw new IllegalStateException("Cannot execute task: the task has already been executed (a task can be executed only once)");
                default:
                    break;
            }
        }
        this.mStatus = 2;
        // Runs on the calling thread before the work is queued, so whatever it prepares is in
        // place before doInBackground starts.
        onPreExecute();
        this.mWorker.mParams = params;
        exec.execute(this.mFuture);
        return this;
    }

    public final void publishProgress(Progress... values) {
        // Progress published after cancel is dropped; otherwise the same array reaches
        // onProgressUpdate on the main thread.
        if (!this.mCancelled.get()) {
            sHandler.obtainMessage(MESSAGE_POST_PROGRESS, new TaskResult(this, values)).sendToTarget();
        }
    }

    protected void onProgressUpdate(Progress... progressArr) {
    }

    protected void onPreExecute() {
    }

    protected void onPostExecute(Result result) {
    }

    protected void onCancelled() {
    }

    protected abstract Result doInBackground(Params... paramsArr);
}
