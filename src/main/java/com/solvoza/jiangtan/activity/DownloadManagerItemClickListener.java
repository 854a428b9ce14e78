package com.solvoza.jiangtan.activity;

import android.view.View;
import android.widget.AdapterView;

final class DownloadManagerItemClickListener implements AdapterView.OnItemClickListener {

    final DownloadManagerActivity activity;

    DownloadManagerItemClickListener(DownloadManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // In edit mode a tap toggles selection and refreshes the selection bar. Otherwise it opens
        // the album at that position.
        if (activity.albumAdapter.isEditMode()) {
            if (activity.albumAdapter.isSelected(position)) {
                activity.albumAdapter.deselect(position);
            } else {
                activity.albumAdapter.select(position);
            }
            activity.updateSelectionBar();
        } else {
            DownloadManagerActivity.openAlbum(activity, activity.albumAdapter.getAlbum(position));
        }
    }
}
