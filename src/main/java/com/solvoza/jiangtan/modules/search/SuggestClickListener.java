/*
 * Sends one suggestion's word to the adapter's listener when its row is tapped, and does nothing
 * if no listener is set.
 */
package com.solvoza.jiangtan.modules.search;

import android.view.View;

final class SuggestClickListener implements View.OnClickListener {
    final String keyword;
    final SuggestAdapter owner;

    SuggestClickListener(final SuggestAdapter adapter, final String word) {
        this.owner = adapter;
        this.keyword = word;
    }

    @Override
    public final void onClick(View v) {
        // The listener is read at click time, so the adapter's current value applies.
        if (owner.listener != null) {
            owner.listener.onKeywordSelected(keyword);
        }
    }
}
