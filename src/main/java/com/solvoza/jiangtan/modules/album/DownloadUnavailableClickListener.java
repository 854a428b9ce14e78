/*
 * Shows a short toast when a track that can't be downloaded is clicked in DownloadTracksFragment's
 * list. The row's check box supplies the context for the toast.
 */
package com.solvoza.jiangtan.modules.album;

import android.view.View;
import android.widget.Toast;

/**
 * Tells the user that the clicked track can't be downloaded.
 */
final class DownloadUnavailableClickListener implements
        android.view.View.OnClickListener {
    @Override
    public void onClick(View v) {
        // The check box is read only for its context; nothing about the track or the selection
        // changes.
        Toast.makeText(holder.checkBox.getContext(), "抱歉，该节目暂不提供下载",
                Toast.LENGTH_SHORT).show();
    }

    DownloadUnavailableClickListener(
            DownloadTracksFragment.TrackAdapter trackAdapter,
            com.solvoza.jiangtan.modules.album.DownloadTracksFragment.TrackAdapter.TrackViewHolder viewHolder) {
        outer = trackAdapter;
        holder = viewHolder;
    }

    final DownloadTracksFragment.TrackAdapter outer;

    final com.solvoza.jiangtan.modules.album.DownloadTracksFragment.TrackAdapter.TrackViewHolder holder;
}
