/*
 * Switches the download list to another page: the clicked view's tag is a zero-based page index,
 * so tag 2 requests page 3. Highlight, current page and panel visibility change at once, while the
 * tracks arrive later through AlbumInfoCallback.
 */
package com.solvoza.jiangtan.modules.album;

import android.view.View;

import com.solvoza.lib.ApiConfigImpl;

final class PageIndexClickListener implements View.OnClickListener {
    final DownloadTracksFragment fragment;

    PageIndexClickListener(DownloadTracksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (v.getTag() instanceof Integer) {
            int page = (int) v.getTag();

            ApiConfigImpl.getClient().fetchAlbumContent(fragment.getContext(), (long) fragment.album.getId(), page + 1, fragment.sortType, new AlbumInfoCallback(fragment));
            fragment.pageAdapter.setSelectedIndex(page);
            fragment.album.setCurrentPage(page + 1);
            fragment.pageIndexes.setVisibility(View.GONE);
        }
    }
}
