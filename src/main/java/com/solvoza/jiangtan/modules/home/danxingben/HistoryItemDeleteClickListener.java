/*
 * Binds a delete button in the history list to its row. The position is fixed when the listener is
 * created and is passed to ListenHistoryFragment.deleteHistoryItem on click.
 */
package com.solvoza.jiangtan.modules.home.danxingben;

import android.view.View;

final class HistoryItemDeleteClickListener implements View.OnClickListener {

    final ListenHistoryFragment.HistoryAdapter owner;
    final int position;

    HistoryItemDeleteClickListener(ListenHistoryFragment.HistoryAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        ListenHistoryFragment.deleteHistoryItem(owner.fragment, position);
    }
}
