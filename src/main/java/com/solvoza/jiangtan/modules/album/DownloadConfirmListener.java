/*
 * Confirm action of the mobile-download dialog: it first turns mobile-network downloading on
 * application-wide, then starts downloading the fragment's selected tracks.
 */
package com.solvoza.jiangtan.modules.album;

import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.common.util.dialog.ActionCallback;

final class DownloadConfirmListener implements ActionCallback {
    final DownloadTracksFragment fragment;

    DownloadConfirmListener(DownloadTracksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAction() {
        LannoRixApplication.setMobileDownloadEnabled(true);
        fragment.downloadSelectedTracks();
    }
}
