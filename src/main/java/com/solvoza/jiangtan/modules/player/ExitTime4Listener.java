/*
 * Tap handler for the fourth timed-exit row: reports option index 3 to the popup's
 * AutoExitManager, then hides the popup.
 */
package com.solvoza.jiangtan.modules.player;

import android.view.View;

final class ExitTime4Listener implements View.OnClickListener {
    final MoreActionPopup popup;

    ExitTime4Listener(MoreActionPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        popup.autoExitManager.onTimingOptionSelected(popup.activity, 3, "play page");
        popup.hide();
    }
}
