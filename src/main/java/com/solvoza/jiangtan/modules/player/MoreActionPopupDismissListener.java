/*
 * Click handler set on the popup's full-screen container. A tap that reaches the container hides
 * the popup.
 */
package com.solvoza.jiangtan.modules.player;

import android.view.View;

final class MoreActionPopupDismissListener implements View.OnClickListener {
    final MoreActionPopup popup;

    MoreActionPopupDismissListener(MoreActionPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        popup.hide();
    }
}
