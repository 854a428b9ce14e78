/*
 * Starts DownloadManagerActivity's DeleteTask on a newly created cached thread pool and logs a
 * debug line under the activity's className tag; the log runs right after the task is queued, not
 * after the deletion finishes.
 */
package com.solvoza.jiangtan.activity;

import android.util.Log;
import android.view.View;

import java.util.concurrent.Executors;

final class DownloadManagerDeleteAndLogClickListener implements View.OnClickListener {

    final DownloadManagerActivity activity;

    DownloadManagerDeleteAndLogClickListener(DownloadManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.new DeleteTask().executeOnExecutor(Executors.newCachedThreadPool(), new Void[0]);
        Log.d(activity.className, activity.className + "  after    DeleteDownloading");
    }
}
