/*
 * Cancels the download of one track when its row's round progress bar is tapped, asking the
 * download manager directly. The row is redrawn as selectable only when the fragment's receiver
 * later gets a type 4 update for that track.
 */
package com.solvoza.jiangtan.modules.album;

import android.view.View;

import com.lannorix.lib.api2.model.Track;
import com.solvoza.jiangtan.common.downloadmgr.DownloadService;

final class TrackDownloadClickListener implements View.OnClickListener {
    final DownloadTracksFragment.TrackAdapter adapter;
    final DownloadTracksFragment.TrackAdapter.TrackViewHolder viewHolder;
    final Track track;

    TrackDownloadClickListener(DownloadTracksFragment.TrackAdapter adapter, DownloadTracksFragment.TrackAdapter.TrackViewHolder viewHolder, Track track) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.track = track;
    }

    @Override
    public final void onClick(View v) {
        DownloadService.getManager(viewHolder.progressBar.getContext()).cancelTask(track);
    }
}
