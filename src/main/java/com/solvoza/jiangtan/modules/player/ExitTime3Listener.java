/*
 * Tap handler for the third timed-exit row: reports option index 2 to the popup's AutoExitManager,
 * then hides the popup.
 */
package com.solvoza.jiangtan.modules.player;

import android.view.View;

final class ExitTime3Listener implements View.OnClickListener {
    final MoreActionPopup popup;

    ExitTime3Listener(MoreActionPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        popup.autoExitManager.onTimingOptionSelected(popup.activity, 2, "play page");
        popup.hide();
    }
}
