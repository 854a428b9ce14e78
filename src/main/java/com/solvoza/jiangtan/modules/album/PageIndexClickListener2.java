/*
 * Switches the track list to another page when a cell in the page index is clicked.
 */
package com.solvoza.jiangtan.modules.album;

import android.view.View;

final class PageIndexClickListener2 implements
        android.view.View.OnClickListener {
    @Override
    public void onClick(View v) {
        // TrackIndexAdapter tags each cell with its zero-based position; clicks on views without
        // an Integer tag are ignored.
        if (v.getTag() instanceof Integer) {
            int page = ((Integer) v.getTag()).intValue();
            // Pages are one-based: clicking cell 2 loads page 3, highlights cell 2, records page 3
            // on the album and hides the index.
            fragment.loadPage(page + 1);
            fragment.pageIndexAdapter.setSelectedIndex(page);
            fragment.album.setCurrentPage(page + 1);
            fragment.pageIndexView.setVisibility(View.GONE);
        }
    }

    PageIndexClickListener2(AlbumTracksFragment fragment) {
        this.fragment = fragment;
    }

    final AlbumTracksFragment fragment;
}
