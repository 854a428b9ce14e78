/*
 * Runnable posted by StatusCallback.onCompleted. When run on the handler's thread, it hands the
 * task list taken at completion time to the fragment adapter's setTasks.
 */
package com.solvoza.jiangtan.modules.home.me.download;

import java.util.ArrayList;
import java.util.List;

final class CompletedTasksRunnable implements Runnable {
    CompletedTasksRunnable(StatusCallback paramStatusCallback, List paramList) {
        this.mFragment = paramStatusCallback;
        this.mDownloadingTask = paramList;
    }

    @Override
    public final void run() {
        this.mFragment.fragment.adapter.setTasks((ArrayList) this.mDownloadingTask);
    }

    final StatusCallback mFragment;
    final List mDownloadingTask;
}
