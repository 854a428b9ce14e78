/*
 * Mirrors one download row's checkbox into the adapter's selected track ids, which it reaches
 * through the row's holder. It asks the adapter's change listener to refresh after every toggle.
 */
package com.solvoza.jiangtan.adapters;

import android.widget.CompoundButton;

import com.lannorix.lib.api2.model.Track;

final class TrackCheckListener implements CompoundButton.OnCheckedChangeListener {
    final DownloadingAdapter.DownloadViewHolder holder;
    final Track track;

    TrackCheckListener(DownloadingAdapter.DownloadViewHolder holder, Track track) {
        this.holder = holder;
        this.track = track;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView,
                                       boolean isChecked) {
        if (isChecked) {
            // Adds only when absent, keeping each id at most once, so a single remove on uncheck
            // clears it.
            if (this.holder.adapter.selectedIds.indexOf(this.track.getId()) < 0) {
                this.holder.adapter.selectedIds.add(this.track.getId());
            }
        } else if (this.holder.adapter.selectedIds
                .indexOf(this.track.getId()) >= 0) {
            // Boxed so that the Object overload removes the id value, not the element at that
            // index.
            this.holder.adapter.selectedIds.remove(Integer.valueOf(this.track.getId()));
        }
        if (null != this.holder.adapter.changeListener) {
            this.holder.adapter.changeListener.refresh();
        }
    }
}
