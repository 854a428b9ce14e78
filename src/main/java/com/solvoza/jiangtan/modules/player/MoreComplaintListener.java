/*
 * Passes a tap on the complaint item to the listener when one is set, then hides the popup in
 * either case.
 */
package com.solvoza.jiangtan.modules.player;

import android.view.View;

final class MoreComplaintListener implements View.OnClickListener {
    final MoreActionPopup popup;

    MoreComplaintListener(MoreActionPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        if (popup.listener != null)
            popup.listener.onComplaint();
        popup.hide();
    }
}
