/*
 * Toggles the concerns grid between normal and edit mode. The icon is chosen from the state before
 * the flip: leaving edit mode shows ic_download_manager and entering it shows
 * ic_download_complete. The flag is then inverted and the grid redrawn.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import com.solvoza.jiangtan.R;

final class EditToggleClickListener implements View.OnClickListener {

    final ConcernsActivity activity;

    EditToggleClickListener(ConcernsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.gridAdapter.getEditable()) {
            activity.editView.setImageResource(R.drawable.ic_download_manager);
        } else {
            activity.editView.setImageResource(R.drawable.ic_download_complete);
        }
        activity.gridAdapter.setEditable(!activity.gridAdapter.getEditable());
        activity.gridAdapter.notifyDataSetChanged();
    }
}
