/*
 * Handles the confirm button of a ClearHistoryDialog by starting the activity's ClearAllTask in
 * the background and closing the dialog.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import com.solvoza.jiangtan.modules.home.me.download.ClearHistoryDialog;

import java.util.concurrent.Executors;

final class ClearHistoryClickListener implements View.OnClickListener {

    final ListenHistoryActivity activity;
    final ClearHistoryDialog dialog;

    ClearHistoryClickListener(ListenHistoryActivity listenhistoryactivity, ClearHistoryDialog clearhistorydialog) {
        activity = listenhistoryactivity;
        dialog = clearhistorydialog;
    }

    @Override
    public final void onClick(View view) {
        ListenHistoryActivity.ClearAllTask clearhistorytask = activity.new ClearAllTask();
        java.util.concurrent.Executor executor = Executors.newCachedThreadPool();
        Void avoid[] = new Void[0];
        // The task runs with no arguments on a newly created cached thread pool. The dialog is
        // dismissed at once, without waiting for the clearing to finish.
        clearhistorytask.executeOnExecutor(executor, avoid);
        dialog.dismiss();
    }
}
