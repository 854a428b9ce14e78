/*
 * Deletes one history row on click. It passes the adapter's activity and the position captured at
 * construction to ListenHistoryActivity.deleteTrack.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

final class HistoryRowDeleteListener implements View.OnClickListener {

    final int position;
    final ListenHistoryActivity.HistoryAdapter holder;

    HistoryRowDeleteListener(ListenHistoryActivity.HistoryAdapter historyholder, int i) {
        holder = historyholder;
        position = i;
    }

    @Override
    public final void onClick(View view) {
        ListenHistoryActivity.deleteTrack(holder.activity, position);
    }
}
