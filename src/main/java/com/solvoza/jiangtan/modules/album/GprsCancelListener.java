/*
 * Cancel action of the download dialog raised by TrackItemClickListener; it does nothing, so
 * cancelling starts no download and leaves the mobile download setting as it was.
 */
package com.solvoza.jiangtan.modules.album;

import com.solvoza.jiangtan.common.util.dialog.ActionCallback;

final class GprsCancelListener implements ActionCallback {
    @Override
    public void onAction() {
    }

    GprsCancelListener(
            TrackItemClickListener clickListener) {
        outer = clickListener;
    }

    final TrackItemClickListener outer;
}
