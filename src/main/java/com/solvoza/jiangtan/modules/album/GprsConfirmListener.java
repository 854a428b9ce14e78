/*
 * Confirm action of the dialog raised by TrackItemClickListener. It enables mobile downloads
 * app-wide, then downloads the track at the index captured when the dialog was built.
 */
package com.solvoza.jiangtan.modules.album;

import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.common.util.dialog.ActionCallback;

final class GprsConfirmListener implements ActionCallback {
    @Override
    public void onAction() {
        LannoRixApplication.setMobileDownloadEnabled(true);
        // The index is looked up in the album's track list as it stands when the user confirms,
        // not when the dialog opened.
        outer.fragment.downloadTrack(
                outer.fragment.album, outer.fragment.album
                        .getTrackList().get(trackIndex));
    }

    GprsConfirmListener(TrackItemClickListener clickListener,
            int index) {
        outer = clickListener;
        trackIndex = index;
    }

    final TrackItemClickListener outer;

    final int trackIndex;
}
