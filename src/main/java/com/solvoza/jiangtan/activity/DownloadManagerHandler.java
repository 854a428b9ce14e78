/*
 * Redraws the download track list when it receives message 100, holding activity.lock so the
 * refresh does not overlap other code that synchronizes on that lock; every other message is
 * ignored.
 */
package com.solvoza.jiangtan.activity;

import android.os.Handler;
import android.os.Message;

final class DownloadManagerHandler extends Handler {

    final DownloadManagerActivity activity;

    DownloadManagerHandler(DownloadManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                synchronized (activity.lock) {
                    activity.trackAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }
}
