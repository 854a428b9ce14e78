/*
 * Item click listener that does nothing; TrackListPopup.hide installs it so list taps are ignored
 * while the popup slides out.
 */
package com.solvoza.jiangtan.module.Play;

import android.view.View;
import android.widget.AdapterView;

final class NoOpItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final TrackListPopup popup;

    NoOpItemClickListener(TrackListPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    }
}
