/*
 * Clears the search history when the clean-history dialog is confirmed, reaching
 * SearchableActivity through the CleanHistoryClickListener that built this listener.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

final class CleanHistoryConfirmListener implements View.OnClickListener {
    final CleanHistoryClickListener owner;

    CleanHistoryConfirmListener(CleanHistoryClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.activity.clearSearchHistory();
    }
}
