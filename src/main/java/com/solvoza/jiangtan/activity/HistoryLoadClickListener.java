/*
 * Starts loading the listening history on a click by running a new LoadHistoryTask of the
 * activity.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import java.util.concurrent.Executors;

final class HistoryLoadClickListener implements View.OnClickListener {

    HistoryLoadClickListener(ListenHistoryActivity activity) {
        this.activity = activity;
    }
    
    private final ListenHistoryActivity activity;

    @Override
    public void onClick(View v) {
        // The task is an inner class, so it is created through the activity instance, and each
        // click uses a new cached thread pool.
        activity.new LoadHistoryTask().executeOnExecutor(Executors.newCachedThreadPool(), new Void[0]); 
    }
}
