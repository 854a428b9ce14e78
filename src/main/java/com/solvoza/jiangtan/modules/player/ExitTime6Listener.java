/*
 * Tap handler for the sixth timed-exit row: reports option index 5 to the popup's AutoExitManager,
 * then hides the popup.
 */
package com.solvoza.jiangtan.modules.player;

import android.view.View;

final class ExitTime6Listener implements View.OnClickListener {
    final MoreActionPopup popup;

    ExitTime6Listener(MoreActionPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        popup.autoExitManager.onTimingOptionSelected(popup.activity, 5, "play page");
        popup.hide();
    }
}
