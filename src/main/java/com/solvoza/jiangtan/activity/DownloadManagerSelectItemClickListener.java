package com.solvoza.jiangtan.activity;

import android.view.View;
import android.widget.AdapterView;

final class DownloadManagerSelectItemClickListener implements AdapterView.OnItemClickListener {

    final DownloadManagerActivity activity;

    DownloadManagerSelectItemClickListener(DownloadManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // In edit mode a tap toggles track selection without refreshing anything here. Otherwise
        // it opens the track at that position.
        if (activity.trackAdapter.isEditMode()) {
            if (activity.trackAdapter.isSelected(position)) {
                activity.trackAdapter.deselect(position);
            } else {
                activity.trackAdapter.select(position);
            }
        } else {
            DownloadManagerActivity.openTrack(activity, position);
        }
    }
}
