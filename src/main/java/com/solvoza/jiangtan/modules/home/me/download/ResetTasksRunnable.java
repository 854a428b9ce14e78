/*
 * Runnable posted by StatusCallback.onChanged. It sets the adapter's tasks from the fragment's
 * downloadTasks field as it stands when the runnable runs, not when it was posted.
 */
package com.solvoza.jiangtan.modules.home.me.download;

import java.util.ArrayList;

final class ResetTasksRunnable implements Runnable {

    final StatusCallback callback;

    ResetTasksRunnable(StatusCallback paramStatusCallback) {
        this.callback = paramStatusCallback;
    }

    @Override
    public final void run() {
        this.callback.fragment.adapter.setTasks(
                (ArrayList) this.callback.fragment.downloadTasks);
    }

}
