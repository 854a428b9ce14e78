/*
 * Closes the clear-history dialog without changing any listening history.
 * ClearHistoryClickListener is its counterpart, which clears the history before dismissing.
 */
package com.solvoza.jiangtan.modules.home.danxingben;

import android.view.View;

import com.solvoza.jiangtan.modules.home.me.download.ClearHistoryDialog;

final class DismissDialogClickListener implements View.OnClickListener {

    final ListenHistoryFragment fragment;
    final ClearHistoryDialog dialog;

    DismissDialogClickListener(ListenHistoryFragment fragment, ClearHistoryDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
