/*
 * Starts dragging the pressed cell of AddChannelActivity's drag grid when a channel is
 * long-pressed.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;
import android.widget.AdapterView;

final class ChannelLongClickListener implements AdapterView.OnItemLongClickListener {
    final AddChannelActivity activity;

    ChannelLongClickListener(AddChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        this.activity.dragGridView.startDrag(position);
        // Returning true consumes the long press, so no regular item click follows it.
        return true;
    }
}
