/*
 * Album list tap handler for DownloadManagerActivity: in selection mode a tap toggles that
 * position's selection, and otherwise it opens the album at that position.
 */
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
        // updateSelectionBar is called after each toggle so that the bar reflects the new
        // selection.
        if (activity.albumAdapter.isSelectionMode()) {
            if (activity.albumAdapter.isPositionSelected(position)) {
                activity.albumAdapter.deselectPosition(position);
            } else {
                activity.albumAdapter.selectPosition(position);
            }
            activity.updateSelectionBar();
        } else {
            activity.openAlbum(activity.albumAdapter.getAlbum(position));
        }
    }
}
