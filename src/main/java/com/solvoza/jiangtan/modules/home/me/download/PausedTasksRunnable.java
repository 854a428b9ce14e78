/*
 * Runnable posted by StatusCallback.onPaused. It applies the task list captured at pause time to
 * the fragment's adapter when it runs on the handler's thread.
 */
package com.solvoza.jiangtan.modules.home.me.download;

import java.util.ArrayList;
import java.util.List;

final class PausedTasksRunnable implements Runnable {

    final StatusCallback callback;
    final List tasks;

    PausedTasksRunnable(StatusCallback callback, List paramList) {
        this.callback = callback;
        this.tasks = paramList;
    }

    @Override
    public final void run() {
        this.callback.fragment.adapter.setTasks(
                (ArrayList) this.tasks);
    }

}
