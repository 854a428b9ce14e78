/*
 * Shows a short toast when the download button of a track that can't be downloaded is clicked in
 * AlbumTracksFragment's list. The button supplies the toast's context.
 */
package com.solvoza.jiangtan.modules.album;

import android.view.View;
import android.widget.Toast;

final class TrackDownloadUnavailableClickListener implements
        android.view.View.OnClickListener {
    @Override
    public void onClick(View v) {
        // Only the toast is shown; the track's state and the list are not changed.
        Toast.makeText(holder.downloadButton.getContext(), "抱歉，该节目暂不提供下载",
                Toast.LENGTH_SHORT).show();
    }

    TrackDownloadUnavailableClickListener(
            com.solvoza.jiangtan.modules.album.AlbumTracksFragment.TrackListAdapter trackListAdapter,
            com.solvoza.jiangtan.modules.album.AlbumTracksFragment.TrackListAdapter.TrackViewHolder viewHolder) {
        outer = trackListAdapter;
        holder = viewHolder;
    }

    final com.solvoza.jiangtan.modules.album.AlbumTracksFragment.TrackListAdapter outer;

    final com.solvoza.jiangtan.modules.album.AlbumTracksFragment.TrackListAdapter.TrackViewHolder holder;
}
