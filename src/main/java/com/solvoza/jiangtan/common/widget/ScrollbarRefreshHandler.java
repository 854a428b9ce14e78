/*
 * Handles message code 0 by turning the owning view's vertical scrollbar back on and redrawing it.
 * Every other code is ignored.
 */
package com.solvoza.jiangtan.common.widget;

import android.os.Handler;
import android.os.Message;

final class ScrollbarRefreshHandler extends Handler {
    final ElasticListViewBase owner;

    ScrollbarRefreshHandler(ElasticListViewBase owner) {
        this.owner = owner;
    }

    public final void handleMessage(Message message) {
        switch (message.what) {
            default:
                return;
            case 0:

                this.owner.setVerticalScrollBarEnabled(true);

                this.owner.invalidate();

                return;
        }
    }
}
