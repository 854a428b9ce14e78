/*
 * Overwrites the stored history string with an empty value, off the main thread, and uses the
 * tapped view only to reach a Context.
 */
package com.solvoza.jiangtan.modules.search;

import android.content.Context;
import android.view.View;

final class ClearHistoryRunnable implements Runnable {
    final View v;
    final ClearHistoryClickListener owner;

    ClearHistoryRunnable(final ClearHistoryClickListener owner, View v) {
        this.owner = owner;
        this.v = v;
    }
    
    @Override
    public final void run() {
        // commit() writes synchronously, which is why this runs on its own thread. LoadHistoryTask
        // reads the same preferences file and key.
        v.getContext()
                .getSharedPreferences("lannorix_search_history",
                        Context.MODE_PRIVATE)
                .edit()
                .putString("search_history_key",
                        "").commit();
    }
}
