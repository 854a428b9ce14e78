/*
 * Forwards a click on a quick-panel row to the adapter's column listener, passing the position
 * captured when the row was bound.
 */
package com.solvoza.jiangtan.adapters;

import android.view.View;

final class ColumnClickListener implements View.OnClickListener {
    final ColumnQuickAdapter adapter;
    final ColumnQuickAdapter.ColumnViewHolder holder;
    final int position;


    ColumnClickListener(ColumnQuickAdapter adapter, ColumnQuickAdapter.ColumnViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        View itemView = holder.itemView;
        // The listener is read from the adapter at click time.
        adapter.listener.onColumnClick(this.position);
    }
}
