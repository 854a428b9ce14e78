/*
 * Forwards a click on a track row to that row's checkbox via performClick, so tapping anywhere in
 * the row toggles it and fires whatever checked-change listener bindItem installed.
 */
package com.solvoza.jiangtan.modules.album;

import android.view.View;

final class CheckBoxClickListener implements View.OnClickListener {
    final DownloadTracksFragment.TrackAdapter adapter;
    final DownloadTracksFragment.TrackAdapter.TrackViewHolder viewHolder;

    CheckBoxClickListener(DownloadTracksFragment.TrackAdapter adapter, DownloadTracksFragment.TrackAdapter.TrackViewHolder viewHolder) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View v) {
        viewHolder.checkBox.performClick();
    }
}
