/*
 * Posted by MarkHistoryRunnable after history positions were copied; rebinds the whole track list
 * of the fragment it reaches through that runnable.
 */
package com.solvoza.jiangtan.modules.album;

final class NotifyAdapterRunnable2 implements Runnable {
    @Override
    public void run() {
        outer.fragment.trackAdapter.notifyDataSetChanged();
    }

    NotifyAdapterRunnable2(MarkHistoryRunnable markHistoryRunnable) {
        outer = markHistoryRunnable;
    }

    final MarkHistoryRunnable outer;
}
