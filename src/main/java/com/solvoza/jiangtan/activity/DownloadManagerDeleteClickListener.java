/*
 * Starts DownloadManagerActivity's DeleteTask with no arguments on a cached thread pool that each
 * click creates anew, with no logging.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import java.util.concurrent.Executors;

final class DownloadManagerDeleteClickListener implements View.OnClickListener {

    final DownloadManagerActivity activity;

    DownloadManagerDeleteClickListener(DownloadManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.new DeleteTask().executeOnExecutor(Executors.newCachedThreadPool(), new Void[0]);
    }
}
