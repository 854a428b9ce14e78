/*
 * Starts a download of one track through DownloadService's manager when the download control of
 * its row is clicked. The view holder is used only to reach a context.
 */
package com.solvoza.jiangtan.modules.album;

import android.view.View;

import com.lannorix.lib.api2.model.Track;
import com.solvoza.jiangtan.common.downloadmgr.DownloadService;

final class DownloadTrackClickListener implements android.view.View.OnClickListener {
    @Override
    public void onClick(View v) {
        // The track downloaded is the one captured when this listener was created at bind time,
        // not whatever the holder shows later.
        DownloadService.getManager(holder.progressBar.getContext()).download(track);
    }

    DownloadTrackClickListener(
            com.solvoza.jiangtan.modules.album.AlbumTracksFragment.TrackListAdapter trackListAdapter,
            com.solvoza.jiangtan.modules.album.AlbumTracksFragment.TrackListAdapter.TrackViewHolder viewHolder,
            Track track) {
        outer = trackListAdapter;
        holder = viewHolder;
        this.track = track;
    }

    final com.solvoza.jiangtan.modules.album.AlbumTracksFragment.TrackListAdapter outer;

    final com.solvoza.jiangtan.modules.album.AlbumTracksFragment.TrackListAdapter.TrackViewHolder holder;

    final Track track;
}
