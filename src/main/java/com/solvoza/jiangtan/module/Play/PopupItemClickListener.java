/*
 * Handles a tap on a popup track row by hiding the popup; the tapped item is read only when a
 * selection listener is set.
 */
package com.solvoza.jiangtan.module.Play;

import android.view.View;
import android.widget.AdapterView;

final class PopupItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final TrackListPopup popup;

    PopupItemClickListener(TrackListPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        popup.hide();
        if (popup.selectionListener != null) {
            popup.adapter.getItem(position);
        }
    }
}
