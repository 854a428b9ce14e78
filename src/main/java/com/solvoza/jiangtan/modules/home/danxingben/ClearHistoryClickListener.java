/*
 * Handles the confirm button of the clear-history dialog: it starts the fragment's
 * ClearHistoryTask in the background, then closes the dialog.
 */
package com.solvoza.jiangtan.modules.home.danxingben;

import android.view.View;

import com.solvoza.jiangtan.modules.home.me.download.ClearHistoryDialog;

import java.util.concurrent.Executors;

final class ClearHistoryClickListener implements View.OnClickListener {

    final ListenHistoryFragment fragment;
    final ClearHistoryDialog dialog;

    ClearHistoryClickListener(ListenHistoryFragment fragment, ClearHistoryDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Each click runs the task on a newly created cached thread pool, not on a shared
        // executor.
        fragment.new ClearHistoryTask().executeOnExecutor(Executors.newCachedThreadPool(), new Void[0]);
        dialog.dismiss();
    }
}
