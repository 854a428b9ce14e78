/*
 * Closes a ClearHistoryDialog when the view is clicked. Unlike ClearHistoryClickListener, it
 * starts no task, so history stays as it is.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import com.solvoza.jiangtan.modules.home.me.download.ClearHistoryDialog;

final class DialogDismissListener implements View.OnClickListener {

    final ListenHistoryActivity activity;
    final ClearHistoryDialog dialog;

    DialogDismissListener(ListenHistoryActivity listenhistoryactivity, ClearHistoryDialog clearhistorydialog) {
        activity = listenhistoryactivity;
        dialog = clearhistorydialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
