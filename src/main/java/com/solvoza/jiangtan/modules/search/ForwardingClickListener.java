/*
 * Passes clicks on to the adapter's childClickListener, reading it at click time so a later
 * setChildClickListener call also reaches views that already exist.
 */
package com.solvoza.jiangtan.modules.search;

import android.view.View;

final class ForwardingClickListener implements View.OnClickListener {
    final SearchResultAdapter adapter;

    ForwardingClickListener(SearchResultAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        adapter.childClickListener.onClick(v);
    }
}
