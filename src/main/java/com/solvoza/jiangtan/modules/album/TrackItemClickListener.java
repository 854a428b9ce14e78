/*
 * Handles a download button click for the track whose index is stored in the button's tag. Users
 * who aren't premium get a dialog. In that dialog, GprsConfirmListener enables mobile downloads
 * and downloads the track, and GprsCancelListener does nothing. Premium users download
 * immediately.
 */
package com.solvoza.jiangtan.modules.album;

import android.view.View;

import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.AlbumUtils;
import com.solvoza.jiangtan.common.util.dialog.MessageDialog;

final class TrackItemClickListener implements android.view.View.OnClickListener {
    @Override
    public void onClick(View v) {
        // Views without an Integer tag are ignored, so no dialog or download starts.
        if (!(v.getTag() instanceof Integer))
            return;
        final int index = (Integer) v.getTag();
        // The index is captured in the confirm listener, so confirming downloads the track at the
        // same position later.
        if (!AlbumUtils.isPremiumUser()) {
            MessageDialog.showDialog(v.getContext(),
                    Integer.valueOf(R.string.setting_gprs_save_close_tip_string),
                    Integer.valueOf(R.string.exit_confirm),
                    Integer.valueOf(R.string.exit_cancel),
                    Integer.valueOf(R.drawable.network_xhdpi),
                    new GprsConfirmListener(
                            TrackItemClickListener.this, index),
                    new GprsCancelListener(
                            TrackItemClickListener.this));
        } else {
            fragment.downloadTrack(fragment.album,
                    fragment.album.getTrackList().get(index));
        }
    }

    TrackItemClickListener(AlbumTracksFragment fragment) {
        this.fragment = fragment;
    }

    final AlbumTracksFragment fragment;
}
