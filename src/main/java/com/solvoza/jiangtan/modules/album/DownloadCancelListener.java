/*
 * Cancel action of the mobile-download dialog; it takes no step, leaving the selection and
 * settings as they were.
 */
package com.solvoza.jiangtan.modules.album;

import com.solvoza.jiangtan.common.util.dialog.ActionCallback;

final class DownloadCancelListener implements ActionCallback {
    final DownloadTracksFragment fragment;

    DownloadCancelListener(DownloadTracksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAction() {
    }
}
