/*
 * Opens the online album track list for the album on the download detail screen. The tap is
 * ignored when the network type is 0 or the album is null.
 */
package com.solvoza.jiangtan.modules.home.me.download;

import android.view.View;

import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.modules.album.AlbumTrackListActivity;

/**
 * 点击进入专辑详情页
 */
final class OpenAlbumClickListener implements View.OnClickListener {
    final DownloadAlbumDetailActivity activity;

    OpenAlbumClickListener(DownloadAlbumDetailActivity a) {
        activity = a;
    }

    @Override
    public final void onClick(View v) {
        if (LannoRixApplication.getInstance().getNetworkType() == 0) {
            return;
        }
        if (activity.album != null) {
            AlbumTrackListActivity.launch(activity, activity.album);
        }
    }
}
