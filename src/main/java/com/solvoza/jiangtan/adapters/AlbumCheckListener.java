/*
 * Keeps an album adapter's selected-id list in step with one row's checkbox. Checking adds the
 * album id once, and unchecking strips every copy. Either way the adapter's change listener is
 * told to refresh, but the rows are not re-sorted.
 */
package com.solvoza.jiangtan.adapters;

import android.widget.CompoundButton;

final class AlbumCheckListener implements CompoundButton.OnCheckedChangeListener {
    final int albumId;
    final AlbumDownloadAdapter adapter;

    AlbumCheckListener(AlbumDownloadAdapter adapter, int albumId) {
        this.adapter = adapter;
        this.albumId = albumId;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView,
                                       boolean isChecked) {
        if (isChecked) {
            if (this.adapter.selectedIds.indexOf(Integer
                    .valueOf(this.albumId)) < 0) {
                this.adapter.selectedIds.add(Integer.valueOf(this.albumId));
            }
        } else {
            // remove(Object) drops only the first match, so the loop repeats until isSelectedId
            // finds no copy left.
            do {
                this.adapter.selectedIds.remove(Integer
                        .valueOf(this.albumId));
            } while (this.adapter.isSelectedId(Integer.valueOf(this.albumId)));
        }

        if (null != this.adapter.changeListener) {
            this.adapter.changeListener.refresh();
        }
    }
}
