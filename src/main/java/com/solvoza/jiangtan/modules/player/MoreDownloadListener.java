/*
 * Passes a tap on the download item to the listener when one is set, then hides the popup in
 * either case.
 */
package com.solvoza.jiangtan.modules.player;

import android.view.View;

final class MoreDownloadListener implements View.OnClickListener {
    final MoreActionPopup popup;

    MoreDownloadListener(MoreActionPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        if (popup.listener != null)
            popup.listener.onDownload();
        popup.hide();
    }
}
