/*
 * Tap handler for the second timed-exit row: reports option index 1 to the popup's
 * AutoExitManager, then hides the popup.
 */
package com.solvoza.jiangtan.modules.player;

import android.view.View;

final class ExitTime2Listener implements View.OnClickListener {
    final MoreActionPopup popup;

    ExitTime2Listener(MoreActionPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        popup.autoExitManager.onTimingOptionSelected(popup.activity, 1, "play page");
        popup.hide();
    }
}
