/*
 * Track list tap handler for DownloadManagerActivity: in selection mode a tap toggles that
 * position's selection, and otherwise it opens the item dialog for that position.
 */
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
        // Unlike the album list handler, toggling here does not call updateSelectionBar.
        if (activity.trackAdapter.isSelectionMode()) {
            if (activity.trackAdapter.isPositionSelected(position)) {
                activity.trackAdapter.deselectPosition(position);
            } else {
                activity.trackAdapter.selectPosition(position);
            }
        } else {
            activity.showItemDialog(position);
        }
    }
}
