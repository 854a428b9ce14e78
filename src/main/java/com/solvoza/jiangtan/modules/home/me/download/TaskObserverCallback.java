/*
 * Per-task download callback that repaints only the affected row of the fragment's list on
 * progress and on error, by binding the task to that visible row's ViewHolder. Completion and
 * pause events are ignored.
 */
package com.solvoza.jiangtan.modules.home.me.download;

import android.view.View;

import com.solvoza.jiangtan.common.downloadmgr.DownloadCallback;
import com.solvoza.jiangtan.common.downloadmgr.DownloadTask;

final class TaskObserverCallback implements DownloadCallback {

    TaskObserverCallback(MyDownloadingFragment paramMyDownloadingFragment)
    {
        this.fragment = paramMyDownloadingFragment;
    }

    @Override
    public final void onProgress(DownloadTask paramDownloadTask)
    {
        // The child index is the task's adapter index minus the first visible position; a task at
        // index 7 with rows shown from 5 maps to child 2. A task not in the list (indexOf -1) or
        // above the visible rows gives a negative index, so nothing is redrawn.
        int i = this.fragment.adapter.tasks.indexOf(paramDownloadTask) - this.fragment.listView.getFirstVisiblePosition();
        if (i >= 0)
        {
            View localView = this.fragment.listView.getChildAt(i);
            // A task below the last visible row has no child view, so getChildAt returns null and
            // the row is skipped; each row view's tag must hold a ViewHolder.
            if (localView != null)
                ((MyDownloadingFragment.DownloadAdapter.ViewHolder)localView.getTag()).bindTask(paramDownloadTask);
        }
    }

    @Override
    public final void onComplete(DownloadTask paramDownloadTask)
    {
    }

    @Override
    public final void onPause()
    {
    }

    @Override
    public final void onError(DownloadTask paramDownloadTask, Throwable paramThrowable)
    {
        int i = this.fragment.adapter.tasks.indexOf(paramDownloadTask) - this.fragment.listView.getFirstVisiblePosition();
        if (i >= 0)
        {
            View localView = this.fragment.listView.getChildAt(i);
            if (localView != null)
                ((MyDownloadingFragment.DownloadAdapter.ViewHolder)localView.getTag()).bindTask(paramDownloadTask);
        }
    }

    final MyDownloadingFragment fragment;
}
