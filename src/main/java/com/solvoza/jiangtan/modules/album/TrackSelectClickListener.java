/*
 * Forwards a click on a track row to the adapter's item listener, with the row's item position and
 * the track bound to that row.
 */
package com.solvoza.jiangtan.modules.album;

import android.view.View;

import com.lannorix.lib.api2.model.Track;

final class TrackSelectClickListener implements android.view.View.OnClickListener {
    @Override
    public void onClick(View v) {
        if (outer.itemListener != null) {
            // The position is computed from the holder at click time rather than stored at bind;
            // with no item listener set, the click does nothing.
            outer.itemListener.onItemClick(outer.toItemPosition(holder), track);
        }
    }

    TrackSelectClickListener(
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
