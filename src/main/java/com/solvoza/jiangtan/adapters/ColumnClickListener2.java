/*
 * Reports a click on a column navigation row to the adapter's OnColumnSelectedListener, passing
 * the Column at that row.
 */
package com.solvoza.jiangtan.adapters;

import android.view.View;

final class ColumnClickListener2 implements View.OnClickListener {
    final ColumnNavAdapter.ColumnViewHolder viewHolder;
    final ColumnNavAdapter adapter;

    ColumnClickListener2(ColumnNavAdapter.ColumnViewHolder columnViewHolder, ColumnNavAdapter columnNavAdapter) {
        this.viewHolder = columnViewHolder;
        this.adapter = columnNavAdapter;
    }

    @Override
    public final void onClick(View v) {
        // The position is read from the holder at click time, so it reflects the latest bind; the
        // adapter's listener must be set before any click.
        adapter.listener.onColumnSelected(adapter.columns.get(viewHolder.position));
    }
}
