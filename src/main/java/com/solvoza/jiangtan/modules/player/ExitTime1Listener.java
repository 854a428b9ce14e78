/*
 * Tap handler for the first timed-exit row: reports option index 0 to the popup's AutoExitManager,
 * then hides the popup.
 */
package com.solvoza.jiangtan.modules.player;

import android.view.View;

final class ExitTime1Listener implements View.OnClickListener {
    final MoreActionPopup popup;

    ExitTime1Listener(MoreActionPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        popup.autoExitManager.onTimingOptionSelected(popup.activity, 0, "play page");
        popup.hide();
    }
}
